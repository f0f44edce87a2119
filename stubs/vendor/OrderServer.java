/*
 * Stand-in for the vendor's order server (interface.vendor.example/smspay/pay_result_more.php and
 * pay.vendor.example/unionpay/QueryService.php): a small HTTP server on 127.0.0.1 that prints what it
 * receives. start() makes it the JVM's HTTP proxy, so the SDK's requests reach it with no URL changed.
 * pay_result_more.php answers "success" when every ';'-separated record of para has nine non-empty
 * ','-separated fields, else "fail"; QueryService.php answers 200 when orderid, merchantOrderTime and
 * payresult are given, else 400.
 */
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class OrderServer {
  public static HttpServer start() throws IOException {
    final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", OrderServer::handle);
    server.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    return server;
  }

  private static void handle(final HttpExchange exchange) throws IOException {
    final String path = exchange.getRequestURI().getPath();
    final Map<String, String> form = new HashMap<>();
    final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    for (final String pair : body.split("&")) {
      final int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    System.out.println("[order server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
    int status = 200;
    String answer = "success";
    if (path.equals("/smspay/pay_result_more.php")) {
      answer = recordsWhole(form.get("para")) ? "success" : "fail";
    } else if (path.equals("/unionpay/QueryService.php")) {
      if (!given(form.get("orderid")) || !given(form.get("merchantOrderTime")) || !given(form.get("payresult"))) {
        status = 400;
        answer = "missing parameter";
      }
    } else {
      status = 404;
      answer = "not found";
    }
    System.out.println("[order server] answers " + status + " " + answer);
    final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static boolean recordsWhole(final String para) {
    if (!given(para)) {
      return false;
    }
    for (final String record : para.split(";")) {
      final String[] fields = record.split(",", -1);
      if (fields.length != 9) {
        return false;
      }
      for (final String field : fields) {
        if (!given(field)) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean given(final String value) {
    return value != null && !value.isEmpty();
  }
}
