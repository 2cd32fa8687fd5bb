package jp.calberia.free.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ranking server, a game's server, on 127.0.0.1: POST /personal/rank7_send.php
 * (ap, sc, bs, ba, mc) keeps the score sc and answers rank, tab, date; the rank is counted from the
 * scores it holds. Run: java jp.calberia.free.stubs.RankServer PORT
 */
public class RankServer {
	public final List<Integer> m_scores = new ArrayList<Integer>();
	public final HttpServer m_server;

	public RankServer(int port) throws IOException {
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		m_server.createContext("/personal/rank7_send.php", ex -> {
			int sc = 0;
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (kv.startsWith("sc=")) { sc = Integer.parseInt(URLDecoder.decode(kv.substring(3), StandardCharsets.UTF_8)); }
			}
			int rank = 1;
			synchronized (m_scores) {
				for (int s : m_scores) { if (s > sc) { rank++; } }
				m_scores.add(sc);
			}
			byte body[] = (rank + "\t" + LocalDate.now()).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		m_server.start();
	}

	public static void main(String args[]) throws IOException {
		new RankServer(Integer.parseInt(args[0]));
	}
}
