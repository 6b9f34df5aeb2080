#!/usr/bin/env python3
"""Stand-in for the satellite tracking device, so that the configurator can be tried and tested
without the hardware. It is not the device's firmware: it keeps a record log, settings, a serial
number and a clock, and answers the configurator's requests from them over a pseudo-terminal.

Usage: python3 stubs/device.py [PORT] [RECORDS]
  PORT     path at which the serial line is linked (default /dev/ttyUSB0, which needs root)
  RECORDS  the device's record log (default device-records.txt beside this script)
Stop it with Ctrl-C or SIGTERM; it removes the link.

RECORDS holds one record a line; blank lines and lines starting with # are skipped:
  TIME CODE [LATITUDE LONGITUDE SPEED ACCURACY TTF]
  TIME       UTC time, as 2026-03-01T08:00:00
  CODE       event code, decimal or 0x hex. 0x80 and up is a position, its bits 1 M CCC TTT:
             M in motion, CCC the number of satellites less 3, TTT the HDOP times 2
  LATITUDE and LONGITUDE in degrees, SPEED in m/s, ACCURACY in m, TTF (time to fix) in seconds,
  for position codes only.

Frames: AA 55, length N (2 bytes), N data bytes [command type, sub type, sequence number,
payload...], CRC-16 (2 bytes, polynomial 0x1021, start 0xFFFF, over length and data), FF CC.
Numbers are big-endian. A reply repeats the request's command type and sequence number, with the
sub type's high bit set.
"""
import os
import select
import signal
import struct
import sys
import time
import tty
from datetime import datetime, timezone

GPS_EPOCH = 315964800  # 1980-01-06 00:00:00 UTC in Unix seconds
STATUS, CONFIGURATION, LOG = 0x03, 0x05, 0x09
RECORDS_PER_PACKET = 4
PACKET_PAUSE = 0.05  # seconds between record packets, like a serial line
CLEAR_TIME = 1.5  # seconds the memory takes to clear


def crc16(data):
    crc = 0xFFFF
    for b in data:
        crc ^= b << 8
        for _ in range(8):
            crc = ((crc << 1) ^ 0x1021 if crc & 0x8000 else crc << 1) & 0xFFFF
    return crc


def frame(command, sub, seq, payload):
    body = struct.pack('>H', len(payload) + 3) + bytes([command, sub, seq]) + bytes(payload)
    return b'\xAA\x55' + body + struct.pack('>H', crc16(body)) + b'\xFF\xCC'


def read_frames(buf):
    """Takes the whole frames out of buf and yields (command, sub type, sequence, payload)."""
    while True:
        start = buf.find(b'\xAA\x55')
        if start < 0:
            del buf[:max(len(buf) - 1, 0)]
            return
        del buf[:start]
        if len(buf) < 4:
            return
        n = struct.unpack('>H', buf[2:4])[0]
        if len(buf) < n + 8:
            return
        body, crc, end = bytes(buf[2:n + 4]), struct.unpack('>H', buf[n + 4:n + 6])[0], buf[n + 6:n + 8]
        if n < 3 or crc != crc16(body) or end != b'\xFF\xCC':
            del buf[:2]
            continue
        del buf[:n + 8]
        yield body[2], body[3], body[4], body[5:]


def ascii(text, size):
    return text.encode('ascii')[:size].ljust(size, b'\0')


def load_records(path):
    """Each record as 16 bytes: GPS time (4), event code (1), event data (11)."""
    records = []
    with open(path) as f:
        for line in f:
            fields = line.split()
            if not fields or fields[0].startswith('#'):
                continue
            when = datetime.fromisoformat(fields[0]).replace(tzinfo=timezone.utc)
            code = int(fields[1], 0)
            data = bytes(11)
            if code >= 0x80:
                lat, lon = float(fields[2]), float(fields[3])
                speed, accuracy, ttf = (int(v) for v in fields[4:7])
                data = struct.pack('>IIBBB', round((lat + 90) * 1e6), round((lon + 180) * 1e6), speed, accuracy, ttf)
            records.append(struct.pack('>IB', int(when.timestamp()) - GPS_EPOCH, code) + data)
    return records


class Device:
    def __init__(self, records, write):
        self.records = records
        self.write = write
        self.last_downloaded = 0
        self.serial_number = 1001
        # fix interval 600 s, mailbox check every 6 fixes, surfacing 0, options 0x0003, 4 fixes a transmission
        self.config = bytes(5) + struct.pack('>IIBHH', 600, 6, 0, 0x0003, 4)
        self.battery_decivolts = 36
        self.temperature = 21
        self.pending = []  # (due time, frame, records sent in it or None)

    def newest_position(self):
        positions = [r for r in self.records if r[4] >= 0x80]
        return max(positions, key=lambda r: r[:4]) if positions else bytes(16)

    def answer(self, command, sub, seq, payload):
        reply = self.reply(command, sub, payload)
        if reply is None:
            print(f'device: no answer to {command:02X}/{sub:02X}', file=sys.stderr)
        else:
            self.write(frame(command, sub | 0x80, seq, reply))

    def reply(self, command, sub, payload):
        now = int(time.time()) - GPS_EPOCH
        if (command, sub) == (CONFIGURATION, 0x20):  # debug level
            return [0]
        if (command, sub) == (STATUS, 0x01):  # identification
            return (ascii('TRACKER-1', 24) + struct.pack('>IBBH', self.serial_number, 1, 2, 300)
                    + ascii('TA16005', 16) + ascii('GPS 3.01', 80))
        if (command, sub) == (STATUS, 0x02):  # diagnostic
            motion = (self.newest_position()[4] >> 6) & 1
            return struct.pack('>IHBBBBBBB', now, self.battery_decivolts, self.temperature, motion, 1, 0, 0, 0, 0)
        if (command, sub) == (STATUS, 0x04):  # extended diagnostic
            return bytes(32) + ascii('300234010%06d' % self.serial_number, 16) + bytes(35)
        if (command, sub) == (STATUS, 0x10):  # last position
            return self.newest_position()
        if (command, sub) == (CONFIGURATION, 0x01):  # read configuration
            return self.config
        if (command, sub) == (CONFIGURATION, 0x11):  # write configuration
            self.config = bytes(payload[:18])
            return [0]
        if (command, sub) == (CONFIGURATION, 0x30):  # serial number
            self.serial_number = struct.unpack('>I', payload[:4])[0]
            return [0]
        if (command, sub) == (LOG, 0x01):  # log status
            times = sorted(r[:4] for r in self.records) or [bytes(4)]
            return struct.pack('>II', len(self.records), self.last_downloaded) + times[0] + times[-1]
        if (command, sub) in ((LOG, 0x10), (LOG, 0x11)):  # download all, download new
            return self.start_download(0 if sub == 0x10 else self.last_downloaded)
        if (command, sub) == (LOG, 0x20):  # stop download
            self.pending = [p for p in self.pending if p[2] is None]
            return [0]
        if (command, sub) == (LOG, 0x30):  # clear memory
            self.records, self.last_downloaded = [], 0
            self.pending.append((time.time() + CLEAR_TIME, frame(LOG, 0xFE, 0, [0]), None))
            return [0]
        if (command, sub) == (LOG, 0x40):  # reset reporting index
            self.last_downloaded = 0
            return [0]
        return None

    def start_download(self, after):
        """Records are numbered from 1; those after index `after` go out a few a packet."""
        first, last = after + 1, len(self.records)
        if first > last:
            return [0xFF] + [0] * 8
        due = time.time()
        for index in range(first, last + 1, RECORDS_PER_PACKET):
            chunk = self.records[index - 1:index - 1 + RECORDS_PER_PACKET]
            final = 0x80000000 if index + len(chunk) > last else 0
            due += PACKET_PAUSE
            packet = frame(LOG, 0xFF, 0, struct.pack('>I', index | final) + b''.join(chunk))
            self.pending.append((due, packet, index + len(chunk) - 1))
        return [0] + list(struct.pack('>II', first, last))

    def send_due(self):
        """Sends what is due and returns the seconds until the next send, or None."""
        now = time.time()
        for item in [p for p in self.pending if p[0] <= now]:
            self.pending.remove(item)
            self.write(item[1])
            if item[2] is not None:
                self.last_downloaded = item[2]
        return max(min(p[0] for p in self.pending) - now, 0) if self.pending else None


def main():
    path = sys.argv[1] if len(sys.argv) > 1 else '/dev/ttyUSB0'
    records = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'device-records.txt')
    master, slave = os.openpty()  # both ends stay open, so the program may close and reopen its end
    tty.setraw(master)
    tty.setraw(slave)
    device = Device(load_records(records), lambda data: os.write(master, data))
    if os.path.lexists(path):
        os.remove(path)
    os.symlink(os.ttyname(slave), path)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    print(f'device: listening on {path} ({os.ttyname(slave)})', flush=True)
    buf = bytearray()
    try:
        while True:
            ready, _, _ = select.select([master], [], [], device.send_due())
            if ready:
                buf += os.read(master, 4096)
                for request in read_frames(buf):
                    device.answer(*request)
    except KeyboardInterrupt:
        pass
    finally:
        os.remove(path)


if __name__ == '__main__':
    main()
