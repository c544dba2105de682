/*
 * Stand-in for the maker's EPG web service, for tests: an HTTP server on 127.0.0.1 that builds the
 * EPG database from an SQL script (Android SQLite, so it runs inside Robolectric), zips it and
 * answers GET /epgfile (the EpgFile entry) and GET /download/epg.zip (the zip).
 */
package com.obbetia.webSDK.server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class EpgWebService {
	private final HttpServer mServer;
	private final byte[] mZip;
	private final AtomicInteger mDownloads = new AtomicInteger();

	private EpgWebService(byte[] zip) throws IOException {
		mZip = zip;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/epgfile", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				JSONObject entry = new JSONObject();
				entry.put("download_url", url() + "/download/epg.zip");
				entry.put("is_zip", "1");
				entry.put("next_update_time", String.valueOf(System.currentTimeMillis() / 1000 + 24 * 60 * 60));
				entry.put("token", tokenOf(exchange.getRequestURI().getRawQuery()));
				entry.put("current_version", "");
				JSONArray answer = new JSONArray();
				answer.add(entry);
				send(exchange, "application/json; charset=utf-8", answer.toJSONString().getBytes("UTF-8"));
			}
		});
		mServer.createContext("/download/epg.zip", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				mDownloads.incrementAndGet();
				send(exchange, "application/zip", mZip);
			}
		});
		mServer.start();
	}

	/** Builds epg.db from the script in a temp folder, zips it and starts serving on a free port. */
	public static EpgWebService start(File sqlScript) throws IOException {
		File dir = Files.createTempDirectory("epgws").toFile();
		File db = new File(dir, "epg.db");
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(sqlScript), "UTF-8"));
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.isEmpty() || trimmed.startsWith("--")) {
					continue;
				}
				statement.append(line).append('\n');
				if (trimmed.endsWith(";")) {
					database.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			reader.close();
		} finally {
			database.close();
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		// named after the token the app asks for; the app renames the entry to epg.db
		out.putNextEntry(new ZipEntry("common_epg.db"));
		Files.copy(db.toPath(), out);
		out.closeEntry();
		out.close();
		SQLiteDatabase.deleteDatabase(db);
		dir.delete();
		return new EpgWebService(zip.toByteArray());
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public int downloadCount() {
		return mDownloads.get();
	}

	public void stop() {
		mServer.stop(0);
	}

	private static String tokenOf(String query) throws IOException {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith("condition=")) {
				String condition = URLDecoder.decode(pair.substring("condition=".length()), "UTF-8");
				return JSON.parseObject(condition).getString("token");
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
