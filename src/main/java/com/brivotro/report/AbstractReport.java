/*
 * Base for every decoded 16-value log record, plus the factory that builds them. The static parse
 * checks the length, reads the event code at position 4, looks up its ReportType and constructs
 * the matching subclass. That subclass's constructor then calls parse to split the record: values
 * 0–3 are a timestamp in seconds since the GPS epoch, value 4 is the event code, and values 5–15
 * are event data that subclasses decode further by offset. Description, CSV and detail output are
 * built from these fields, with subclasses adding their own event-data lines.
 */
package com.brivotro.report;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.PacketUtil;
import com.brivotro.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractReport implements Report {

    private static final Logger LOGGER = ApplicationLogger.getLogger();
    private long recordIndex;
    private ReportType reportType;
    private int[] data;
    /**
     * Four values combined into one unsigned 32-bit count of seconds since the GPS epoch.
     */
    private int[] timestampData = new int[4];
    protected int eventCode;
    /**
     * The eleven values after the event code; with the four timestamp values and the code this
     * covers all 16 record values, and subclasses read their fields from it by position.
     */
    protected int[] eventData = new int[11];
    private Calendar timestamp;

    /**
     * Only stores the inputs, keeping the caller's array without copying it; nothing is decoded
     * until a subclass constructor calls parse, so until then eventCode reads 0 and the timestamp
     * null.
     */
    public AbstractReport(long recordIndex, ReportType reportType, int[] data) {
        this.recordIndex = recordIndex;
        this.reportType = reportType;
        this.data = data;
    }

    /**
     * Needs at least 16 values; a shorter array makes arraycopy throw an index exception instead
     * of ParseException, which is why the static factory checks the length first.
     */
    protected void parse() throws ParseException {
        System.arraycopy(data, 0, timestampData, 0, timestampData.length);
        eventCode = data[4];
        System.arraycopy(data, 5, eventData, 0, eventData.length);
        timestamp = DateUtil.getCalendarFromGpsEpochSecondsInUtc(PacketUtil.getUnsignedInt(PacketUtil.toByteArray(timestampData)));
    }

    @Override
    public long getIndex() {
        return recordIndex;
    }

    @Override
    public Calendar getTimestamp() {
        return timestamp;
    }

    @Override
    public int getEventCode() {
        return eventCode;
    }

    @Override
    public ReportType getReportType() {
        return reportType;
    }

    @Override
    public String getDescription() {
        return reportType.name();
    }

    /**
     * Rejects null and any length other than 16 with ParseException; a ParseException thrown while
     * a subclass parses passes straight out to the caller.
     */
    public static Report parse(long recordIndex, int[] data) throws ParseException {
        LOGGER.log(Level.INFO, "Parsing Report -> {0}", PacketUtil.getHexFormatted(data));
        Report report = null;
        if (data == null) {
            throw new ParseException("Data is NULL", 0);
        }
        if (data.length != 16) {
            throw new ParseException("Data length is not 16" + data.length, data.length);
        }

        // The code chooses the subclass here, and the same value is stored again as eventCode when
        // that subclass parses.
        final int code = data[4];
        ReportType reportType = ReportType.getByReportCode(code);
        switch (reportType) {
            case POSITION:
                report = new PositionReport(recordIndex, data);
                break;
            case INPUT_EVENT:
                report = new InputEvent(recordIndex, data);
                break;
            case POWER_UP_EVENT:
                report = new PowerUpEvent(recordIndex, data);
                break;
            case BATTERY_STATUS_EVENT:
                report = new BatteryStatusEvent(recordIndex, data);
                break;
            case TEMPERATURE_EVENT:
                report = new TemperatureEvent(recordIndex, data);
                break;
            case ENTER_GEOFENCE_EVENT:
                report = new GeofenceEnterEvent(recordIndex, data);
                break;
            case EXIT_GEOFENCE_EVENT:
                report = new GeofenceExitEvent(recordIndex, data);
                break;
            case CONFIGURATION_UPDATE_EVENT:
                report = new ConfigurationUpdateEvent(recordIndex, data);
                break;
            case OPERATING_MODE_CHANGE_EVENT:
                report = new OperatingModeChangeEvent(recordIndex, data);
                break;
            case GPS_TIMEOUT_EVENT:
                report = new GpsTimeoutEvent(recordIndex, data);
                break;
            case IRIDIUM_TIMEOUT_EVENT:
                report = new IridiumTimeoutEvent(recordIndex, data);
                break;
            case MOTION_EVENT:
                report = new MotionEvent(recordIndex, data);
                break;
            case ENTER_TIMEFENCE_EVENT:
                report = new TimefenceEnterEvent(recordIndex, data);
                break;
            case EXIT_TIMEFENCE_EVENT:
                report = new TimefenceExitEvent(recordIndex, data);
                break;
            case IRIDIUM_TRANSMISSION_STATUS_EVENT:
                report = new IridiumTransmissionStatusEvent(recordIndex, data);
                break;
            case TIME_SET_EVENT:
                report = new TimeSetEvent(recordIndex, data);
                break;
            case GPS_POSITION_REQUEST_EVENT:
                report = new GpsPositionRequestEvent(recordIndex, data);
                break;
            case REAL_TIME_GPS_TRACKING_EVENT:
                report = new RealTimeGpsTrackingEvent(recordIndex, data);
                break;
            case USER_SUPPLIED_EVENT:
                report = new UserSuppliedEvent(recordIndex, data);
                break;
            case OUTPUT_EVENT:
                report = new OutputEvent(recordIndex, data);
                break;
            case IRIDIUM_MESSAGE_RECEIVED_EVENT:
                report = new IridiumReceivedMessageEvent(recordIndex, data);
                break;
            case RESET_REPORTING_INDEX_REQUEST_EVENT:
                report = new ResetReportingIndexRequestEvent(recordIndex, data);
                break;
            case REPORTING_INDEX_RESET_EVENT:
                report = new ReportingIndexResetEvent(recordIndex, data);
                break;
            // Any type without its own case, UNRECOGNIZED_EVENT among them, becomes an
            // UnrecognizedEvent that keeps the raw code.
            default:
                report = new UnrecognizedEvent(recordIndex, data, code);
                break;
        }
        return report;
    }

    @Override
    public String toDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Decoded Data");
        sb.append(getDecodedDetails());
        return sb.toString();
    }

    /**
     * Output order is the hex dump, the timestamp in GMT, the event code, then the subclass's own
     * lines.
     */
    protected String getDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        String hexPacket = PacketUtil.getHexFormatted(data);
        sb.append("\n").append(hexPacket).append("\n");
        sb.append("Timestamp = ").append(DateUtil.format(timestamp, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_TIME_FULL)).append("\n");
        sb.append("Event Code = ").append(eventCode).append("\n");

        // Subclasses that decode no event data return null, so nothing follows the event code
        // line.
        StringBuilder payloadParsedDetails = getEventDataDecodedDetails();
        if (payloadParsedDetails != null) {
            sb.append(payloadParsedDetails);
        }
        return sb.toString();
    }

    /**
     * Gives one row of index, date, time, code and description with no trailing comma or newline;
     * the builder is returned rather than a String so PositionReport can append its columns to the
     * same row.
     */
    @Override
    public StringBuilder toCsv() {
        StringBuilder sb = new StringBuilder();
        String indexText = String.valueOf(getIndex());
        Calendar dt = getTimestamp();
        String dateText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.DATE_FULL);
        String timeText = DateUtil.format(dt, DateUtil.GMT_TIMEZONE, DateUtil.DateFormat.TIME_FULL);
        String codeText = String.valueOf(getEventCode());
        String descriptionText = getDescription();

        sb.append(indexText);
        sb.append(",");
        sb.append(dateText);
        sb.append(",");
        sb.append(timeText);
        sb.append(",");
        sb.append(codeText);
        sb.append(",");
        sb.append(descriptionText);

        return sb;
    }

    @Override
    public boolean isPosition() {
        return reportType == ReportType.POSITION;
    }

    @Override
    public boolean isUnrecognizedEvent() {
        return reportType == ReportType.UNRECOGNIZED_EVENT;
    }

    /**
     * Anything that is neither a position nor unrecognized counts as an event.
     */
    @Override
    public boolean isEvent() {
        return !isPosition() && !isUnrecognizedEvent();
    }

    /**
     * Returns the subclass's event-data lines, or null when it decodes none.
     */
    protected abstract StringBuilder getEventDataDecodedDetails();

    /**
     * Hex dump of the full raw record, not of the decoded values.
     */
    @Override
    public String toString() {
        return PacketUtil.getHexFormatted(data);
    }
}
