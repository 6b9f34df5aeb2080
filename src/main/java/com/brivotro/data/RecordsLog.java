package com.brivotro.data;

import com.brivotro.report.Report;

import java.util.ArrayList;

/**
 * Records log data object.
 */
public class RecordsLog
{
    /** Records in the report. */
    private static ArrayList<Report> TheReports;

    /**
     * Set the reports ArrayList
     * @param theReports Reports
     */
    public static void SetReports(ArrayList<Report> theReports)
    {
        // Keeps the caller's list itself, so later changes made through either reference are
        // shared. The field is static and null until set.
        TheReports = theReports;
    }

    /**
     * Return the reports ArrayList
     * @return Reports
     */
    public static ArrayList<Report> GetReports()
    {
        return(TheReports);
    }

}
