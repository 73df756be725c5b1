// Stand-in for the event platform's server (not the real one): serves an event from a JSON file, keeping registrations in memory.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.util.*;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
  JSONObject data;
  Set<List<String>> discards = new HashSet<>();

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), args[1]);
    System.out.println("backend on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
  }

  public static HttpServer start(int port, String dataFilePath) throws IOException {
    Backend b = new Backend();
    try { b.data = new JSONObject(Files.readString(Path.of(dataFilePath))); }
    catch (JSONException e) { throw new IOException(e); }
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", b::handle);
    s.start();
    return s;
  }

  static class Reply extends RuntimeException { final int code; Reply(int c, String e) { super(e); code = c; } }

  synchronized void handle(HttpExchange ex) throws IOException {
    int code = 200; Object out;
    try { out = route(ex); }
    catch (Exception e) {
      code = e instanceof Reply r ? r.code : 500;
      out = new JSONObject(Map.of("error", code < 500 ? e.getMessage() : "" + e));
    }
    byte[] b = out.toString().getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, b.length);
    ex.getResponseBody().write(b);
    ex.close();
  }

  Object route(HttpExchange ex) throws Exception {
    List<String> p = Arrays.stream(ex.getRequestURI().getRawPath().split("/")).filter(s -> !s.isEmpty())
        .map(s -> URLDecoder.decode(s, UTF_8)).toList();
    String email = null, q = ex.getRequestURI().getRawQuery();
    if (q != null) for (String kv : q.split("&")) if (kv.startsWith("email=")) email = URLDecoder.decode(kv.substring(6), UTF_8);
    int n = p.size();
    if (n > 2 && p.get(0).equals("apps") && p.get(1).equals(data.opt("appId")))
      switch (n + " " + ex.getRequestMethod() + " " + p.get(2) + (n == 5 ? " " + p.get(4) : "")) {
        case "3 GET event": return event(email);
        case "3 GET notifications": return new JSONObject().put("count", obj(data.opt("notifications")).optLong(email));
        case "3 POST registrations": return register(body(ex));
        case "5 GET sessions recommendations": return recommend(p.get(3), email);
        case "5 POST sessions discard": discards.add(List.of("" + body(ex).opt("email"), p.get(3))); return new JSONObject();
      }
    throw new Reply(404, "NOT_FOUND");
  }

  static JSONObject body(HttpExchange ex) throws IOException {
    try { return new JSONObject(new String(ex.getRequestBody().readAllBytes(), UTF_8)); }
    catch (JSONException e) { throw new Reply(400, "BAD_REQUEST"); }
  }

  static JSONObject obj(Object o) { return o instanceof JSONObject j ? j : new JSONObject(); }

  static List<Object> list(JSONObject o, String key) {
    List<Object> l = new ArrayList<>();
    for (int i = 0; o.opt(key) instanceof JSONArray a && i < a.length(); i++) l.add(a.opt(i));
    return l;
  }

  static List<JSONObject> objs(JSONObject o, String key) { return list(o, key).stream().map(Backend::obj).toList(); }

  long taken(Object sid) { return objs(data, "tickets").stream().filter(t -> list(t, "sessions").contains(sid)).count(); }

  static JSONObject pick(JSONObject m, String... keys) throws Exception {
    JSONObject o = new JSONObject();
    for (String k : keys) o.put(k, JSONObject.wrap(m.opt(k)));
    return o;
  }

  static JSONObject ticketOut(JSONObject t) throws Exception {
    return pick(t, "id", "name", "attendeeName", "registeredForSessions").put("sessions", new JSONArray(list(t, "sessions")));
  }

  JSONObject event(String email) throws Exception {
    JSONArray fs = new JSONArray(), ts = new JSONArray();
    for (JSONObject f : objs(data, "features")) {
      JSONArray ss = new JSONArray();
      for (JSONObject s : objs(f, "sessions")) ss.put(s.put("taken", taken(s.opt("id"))));
      fs.put(pick(f, "id", "type", "title", "registration").put("sessions", ss));
    }
    for (JSONObject t : objs(data, "tickets")) if (email != null && email.equals(t.opt("email"))) ts.put(ticketOut(t));
    return pick(data, "name", "timezone", "appearance").put("features", fs).put("tickets", ts);
  }

  JSONObject[] find(Object id) {
    for (JSONObject f : objs(data, "features"))
      for (JSONObject s : objs(f, "sessions"))
        if (Objects.equals(s.opt("id"), id)) return new JSONObject[] {f, s};
    throw new Reply(404, "NOT_FOUND");
  }

  JSONObject register(JSONObject b) throws Exception {
    Object email = b.opt("email"), sid = b.opt("sessionId");
    JSONObject t = null;
    for (JSONObject x : objs(data, "tickets"))
      if (email != null && email.equals(x.opt("email")) && Objects.equals(x.opt("id"), b.opt("ticketId"))) t = x;
    if (t == null) throw new Reply(409, "NO_TICKET");
    JSONObject[] fs = find(sid);
    JSONObject reg = obj(fs[0].opt("registration"));
    List<Object> mine = list(t, "sessions");
    boolean on = b.optBoolean("register");
    long c = fs[1].optLong("capacity");
    String no = !reg.optBoolean("enabled", true) ? "REGISTRATION_DISABLED"
        : !reg.optBoolean("launched", true) ? "NOT_LAUNCHED"
        : reg.optBoolean("modificationDisabled") ? "MODIFICATION_DISABLED"
        : on && !mine.contains(sid) && c > 0 && taken(sid) >= c ? "SESSION_FULL" : null;
    if (no != null) throw new Reply(409, no);
    if (!on) mine.remove(sid);
    else { if (!mine.contains(sid)) mine.add(sid); t.put("registeredForSessions", true); }
    t.put("sessions", new JSONArray(mine));
    return new JSONObject().put("ticket", ticketOut(t));
  }

  JSONObject recommend(String id, String email) {
    JSONObject[] fs = find(id);
    return new JSONObject(Map.of("sessions", objs(fs[0], "sessions").stream()
        .filter(s -> Objects.equals(s.opt("track"), fs[1].opt("track")) && time(s).isAfter(time(fs[1]))
            && !discards.contains(List.of("" + email, "" + s.opt("id"))))
        .sorted(Comparator.comparing(Backend::time)).map(s -> s.opt("id")).toList()));
  }

  static LocalDateTime time(JSONObject s) { return LocalDateTime.parse(s.optString("start")); }
}
