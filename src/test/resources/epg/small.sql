-- Test database: three channels, a programme every 2 hours from local midnight today for 3 days,
-- named <first_chars>-<number of the slot, two digits>.
CREATE TABLE channel (ch_id TEXT, ch_name TEXT, ch_urls TEXT, seek_urls TEXT, ch_icon TEXT, ch_type INTEGER, first_chars TEXT, ch_url TEXT);
INSERT INTO channel VALUES ('10001', 'CCTV-1 综合', 'http://127.0.0.1/live/10001.m3u8', '', '', 1, 'C1', '');
INSERT INTO channel VALUES ('10002', '湖南卫视', 'http://127.0.0.1/live/10002.m3u8', '', '', 1, 'HN', '');
INSERT INTO channel VALUES ('10003', '凤凰HD', 'http://127.0.0.1/live/10003.m3u8', '', '', 1, 'FH', '');
CREATE TABLE program (pg_id INTEGER, pg_name TEXT, cg_id TEXT, ch_id TEXT, start_time INTEGER, end_time INTEGER, pg_url TEXT);
INSERT INTO program
WITH RECURSIVE slot(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM slot WHERE i < 35)
SELECT c.rowid * 100 + slot.i, c.first_chars || '-' || printf('%02d', slot.i), '1', c.ch_id,
  CAST(strftime('%s', 'now', 'localtime', 'start of day', 'utc') AS INTEGER) + slot.i * 7200,
  CAST(strftime('%s', 'now', 'localtime', 'start of day', 'utc') AS INTEGER) + slot.i * 7200 + 7199, ''
FROM channel c, slot ORDER BY c.rowid, slot.i;
