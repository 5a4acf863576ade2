/*
 * Stand-in for Twitter's server, on a loopback port: the OAuth 1.0a steps (request token, the
 * browser's authorize page, access token) and statuses/update, which keeps each posted status
 * under its access token and echoes it back as JSON. The app reaches it as an HTTP proxy for
 * http://twitter.com and http://api.twitter.com; it checks tokens and verifiers, not signatures.
 */
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer implements HttpHandler {

	private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	/** Posted statuses by access token. */
	public final Map<String, List<String>> statuses = new ConcurrentHashMap<String, List<String>>();
	private final Map<String, String> mCallbacks = new ConcurrentHashMap<String, String>();
	private final Map<String, String> mVerifiers = new ConcurrentHashMap<String, String>();
	private final HttpServer mServer;

	public TwitterServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> oauth = oauthParams(exchange.getRequestHeaders().getFirst("Authorization"));
		String token = oauth.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String requestToken = UUID.randomUUID().toString();
			mCallbacks.put(requestToken, oauth.getOrDefault("oauth_callback", "oob"));
			reply(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret="
					+ UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize")) {
			token = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
			String callback = token == null ? null : mCallbacks.get(token);
			if (callback == null) {
				reply(exchange, 401, "unknown request token");
				return;
			}
			String verifier = UUID.randomUUID().toString();
			mVerifiers.put(token, verifier);
			// Redirects at once with no sign-in or consent page, unlike Twitter's authorize page;
			// with the oob default the redirect goes to oob itself, where Twitter would show a PIN
			// instead.
			exchange.getResponseHeaders().set("Location",
					callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			reply(exchange, 302, "");
		} else if (path.equals("/oauth/access_token")) {
			String verifier = token == null ? null : mVerifiers.get(token);
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				reply(exchange, 401, "unknown request token or verifier");
				return;
			}
			mVerifiers.remove(token);
			mCallbacks.remove(token);
			String accessToken = UUID.randomUUID().toString();
			statuses.put(accessToken, new ArrayList<String>());
			reply(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID());
		} else if (path.endsWith("/statuses/update.json")) {
			List<String> posted = token == null ? null : statuses.get(token);
			String status = form(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).get("status");
			if (posted == null || status == null) {
				reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			// A repeated status is stored again here, where Twitter rejects a duplicate status.
			posted.add(status);
			// Only id and text are returned, and the id is a nanosecond clock reading, whereas
			// Twitter replies with its full status object and its own ID.
			reply(exchange, 200, "{\"id\":" + System.nanoTime() + ",\"text\":\"" + json(status) + "\"}");
		} else {
			reply(exchange, 404, "not found");
		}
	}

	private static Map<String, String> oauthParams(String header) {
		Map<String, String> params = new HashMap<String, String>();
		if (header != null) {
			Matcher m = PARAM.matcher(header);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<String, String>();
		if (body != null && !body.isEmpty()) {
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static String json(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
