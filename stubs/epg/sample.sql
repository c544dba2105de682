-- Sample EPG database for the stand-in EPG web service: 6 channels and a programme every
-- 2 hours from local midnight today for 4 days (times in epoch seconds, relative to now).
CREATE TABLE channel (
	ch_id TEXT PRIMARY KEY,
	ch_name TEXT,
	ch_urls TEXT,
	seek_urls TEXT,
	ch_icon TEXT,
	ch_type INTEGER,
	first_chars TEXT,
	ch_url TEXT
);
CREATE TABLE program (
	pg_id INTEGER PRIMARY KEY,
	pg_name TEXT,
	cg_id TEXT,
	ch_id TEXT,
	start_time INTEGER,
	end_time INTEGER,
	pg_url TEXT
);
INSERT INTO channel VALUES ('10001', 'CCTV-1 综合', 'http://live.example.com/10001/index.m3u8#http://live2.example.com/10001/index.m3u8', '', 'http://img.example.com/10001.png', 1, 'CCTV1', 'http://live.example.com/10001/index.m3u8');
INSERT INTO channel VALUES ('10002', 'CCTV-5 体育', 'http://live.example.com/10002/index.m3u8#http://live2.example.com/10002/index.m3u8', '', 'http://img.example.com/10002.png', 1, 'CCTV5', 'http://live.example.com/10002/index.m3u8');
INSERT INTO channel VALUES ('10003', '湖南卫视', 'http://live.example.com/10003/index.m3u8', '', 'http://img.example.com/10003.png', 2, 'HNWS', 'http://live.example.com/10003/index.m3u8');
INSERT INTO channel VALUES ('10004', '浙江卫视', 'http://live.example.com/10004/index.m3u8', '', 'http://img.example.com/10004.png', 2, 'ZJWS', 'http://live.example.com/10004/index.m3u8');
INSERT INTO channel VALUES ('10005', '凤凰HD', 'http://live.example.com/10005/index.m3u8', '', 'http://img.example.com/10005.png', 3, 'FHHD', 'http://live.example.com/10005/index.m3u8');
INSERT INTO channel VALUES ('10006', '纪实频道', 'http://live.example.com/10006/index.m3u8', '', 'http://img.example.com/10006.png', 3, 'JSPD', 'http://live.example.com/10006/index.m3u8');
-- Slot n starts at midnight + n * 2 h and ends one second before the next slot starts.
INSERT INTO program (pg_id, pg_name, cg_id, ch_id, start_time, end_time, pg_url)
WITH RECURSIVE
	slot(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM slot WHERE n < 47),
	title(k, name) AS (VALUES (0, '新闻联播'), (1, '电视剧'), (2, '体育新闻'), (3, '综艺节目'), (4, '纪录片'), (5, '电影'))
SELECT CAST(c.ch_id AS INTEGER) * 100 + s.n, t.name || ' ' || (s.n + 1), '1', c.ch_id,
	CAST(strftime('%s', 'now', 'localtime', 'start of day', 'utc') AS INTEGER) + s.n * 7200,
	CAST(strftime('%s', 'now', 'localtime', 'start of day', 'utc') AS INTEGER) + s.n * 7200 + 7199,
	''
FROM channel c CROSS JOIN slot s JOIN title t ON t.k = s.n % 6
ORDER BY c.ch_id, s.n;
