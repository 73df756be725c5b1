// Stand-in for the event platform's server (not the real one): serves an event from a JSON file, keeping registrations in memory.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "serial"})
public final class Backend {
  private final Map<String, Object> data;
  private final Map<String, Set<String>> discards = new HashMap<>();

  Backend(Map<String, Object> d) { data = d; }

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), args[1]);
    System.out.println("backend on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
  }

  public static HttpServer start(int port, String dataFilePath) throws IOException {
    Backend b = new Backend(map(new Json(Files.readString(Path.of(dataFilePath))).parse()));
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", b::handle);
    s.start();
    return s;
  }

  private static final class Reply extends RuntimeException {
    final int code; final Object body;
    Reply(int c, Object b) { super(null, null, false, false); code = c; body = b; }
  }
  static Reply err(int code, String e) { return new Reply(code, Map.of("error", e)); }

  void handle(HttpExchange ex) throws IOException {
    int code = 200; Object out;
    try { synchronized (this) { out = route(ex); } }
    catch (Reply r) { code = r.code; out = r.body; }
    catch (RuntimeException e) { code = 500; out = Map.of("error", "" + e); }
    byte[] b = Json.write(out).getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, b.length);
    ex.getResponseBody().write(b);
    ex.close();
  }

  Object route(HttpExchange ex) throws IOException {
    List<String> p = new ArrayList<>();
    for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) p.add(dec(s));
    Map<String, String> q = new HashMap<>();
    String rq = ex.getRequestURI().getRawQuery();
    if (rq != null) for (String kv : rq.split("&")) { int i = kv.indexOf('='); if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1))); }
    String m = ex.getRequestMethod(), email = q.get("email");
    if (p.size() < 3 || !p.get(0).equals("apps") || !p.get(1).equals(data.get("appId"))) throw err(404, "NOT_FOUND");
    String r = m + " " + p.get(2); int n = p.size();
    if (n == 3 && r.equals("GET event")) return event(email);
    if (n == 3 && r.equals("GET notifications")) return Map.of("count", map(data.get("notifications")).getOrDefault(email, 0L));
    if (n == 3 && r.equals("POST registrations")) return register(body(ex));
    if (n == 5 && p.get(2).equals("sessions")) {
      String id = p.get(3);
      if (m.equals("GET") && p.get(4).equals("recommendations")) return recommend(id, email);
      if (m.equals("POST") && p.get(4).equals("discard")) {
        discards.computeIfAbsent(String.valueOf(body(ex).get("email")), k -> new HashSet<>()).add(id);
        return Map.of();
      }
    }
    throw err(404, "NOT_FOUND");
  }

  static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

  static Map<String, Object> body(HttpExchange ex) throws IOException {
    try {
      Object o = new Json(new String(ex.getRequestBody().readAllBytes(), UTF_8)).parse();
      if (o instanceof Map) return (Map<String, Object>) o;
    } catch (IllegalArgumentException e) { }
    throw err(400, "BAD_REQUEST");
  }

  static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new HashMap<>(); }
  static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }
  List<Object> tickets() { return list(data.get("tickets")); }

  long taken(Object sid) { return tickets().stream().filter(t -> list(map(t).get("sessions")).contains(sid)).count(); }

  static Map<String, Object> pick(Map<String, Object> m, String... keys) {
    Map<String, Object> o = new LinkedHashMap<>();
    for (String k : keys) o.put(k, m.get(k));
    return o;
  }

  static Map<String, Object> ticketOut(Map<String, Object> t) {
    Map<String, Object> o = pick(t, "id", "name", "attendeeName", "registeredForSessions");
    o.put("sessions", new ArrayList<>(list(t.get("sessions"))));
    return o;
  }

  Object event(String email) {
    Map<String, Object> o = pick(data, "name", "timezone", "appearance");
    List<Object> fs = new ArrayList<>();
    for (Object f : list(data.get("features"))) {
      Map<String, Object> fo = pick(map(f), "id", "type", "title", "registration");
      fo.put("sessions", list(map(f).get("sessions")).stream().map(s -> {
        Map<String, Object> so = new LinkedHashMap<>(map(s));
        so.put("taken", taken(so.get("id")));
        return so;
      }).toList());
      fs.add(fo);
    }
    o.put("features", fs);
    List<Object> ts = new ArrayList<>();
    for (Object t : tickets()) if (email != null && email.equals(map(t).get("email"))) ts.add(ticketOut(map(t)));
    o.put("tickets", ts);
    return o;
  }

  List<Map<String, Object>> find(Object id) {
    for (Object f : list(data.get("features")))
      for (Object s : list(map(f).get("sessions")))
        if (Objects.equals(map(s).get("id"), id)) return List.of(map(f), map(s));
    throw err(404, "NOT_FOUND");
  }

  Object register(Map<String, Object> b) {
    Object email = b.get("email"), sid = b.get("sessionId");
    Map<String, Object> t = null;
    for (Object x : tickets())
      if (email != null && email.equals(map(x).get("email")) && Objects.equals(map(x).get("id"), b.get("ticketId"))) t = map(x);
    if (t == null) throw err(409, "NO_TICKET");
    Map<String, Object> reg = map(find(sid).get(0).get("registration")), ses = find(sid).get(1);
    if (Boolean.FALSE.equals(reg.get("enabled"))) throw err(409, "REGISTRATION_DISABLED");
    if (Boolean.FALSE.equals(reg.get("launched"))) throw err(409, "NOT_LAUNCHED");
    if (Boolean.TRUE.equals(reg.get("modificationDisabled"))) throw err(409, "MODIFICATION_DISABLED");
    List<Object> mine = t.get("sessions") instanceof List ? (List<Object>) t.get("sessions") : new ArrayList<>();
    t.put("sessions", mine);
    boolean on = Boolean.TRUE.equals(b.get("register"));
    Object cap = ses.get("capacity");
    long c = cap instanceof Number ? ((Number) cap).longValue() : 0;
    if (on && !mine.contains(sid) && c > 0 && taken(sid) >= c) throw err(409, "SESSION_FULL");
    if (!on) mine.remove(sid);
    else { if (!mine.contains(sid)) mine.add(sid); t.put("registeredForSessions", true); }
    return Map.of("ticket", ticketOut(t));
  }

  Object recommend(String id, String email) {
    Map<String, Object> f = find(id).get(0), ses = find(id).get(1);
    LocalDateTime st = time(ses);
    Set<String> gone = discards.getOrDefault(String.valueOf(email), Set.of());
    return Map.of("sessions", list(f.get("sessions")).stream().map(Backend::map)
        .filter(m -> !Objects.equals(m.get("id"), id) && Objects.equals(m.get("track"), ses.get("track"))
            && time(m).isAfter(st) && !gone.contains(String.valueOf(m.get("id"))))
        .sorted(Comparator.comparing(Backend::time)).map(m -> m.get("id")).toList());
  }

  static LocalDateTime time(Map<String, Object> s) { return LocalDateTime.parse(String.valueOf(s.get("start"))); }

  static final class Json {
    private final String s; private int i;
    Json(String s) { this.s = s; }

    Object parse() { Object v = value(); ws(); if (i != s.length()) throw bad(); return v; }
    RuntimeException bad() { return new IllegalArgumentException("bad JSON at " + i); }
    void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    char peek() { if (i >= s.length()) throw bad(); return s.charAt(i); }
    void eat(char c) { if (peek() != c) throw bad(); i++; }
    boolean lit(String w) { if (s.startsWith(w, i)) { i += w.length(); return true; } return false; }

    Object value() {
      ws();
      char c = peek();
      if (c == '{') {
        Map<String, Object> m = new LinkedHashMap<>(); i++; ws();
        if (peek() == '}') { i++; return m; }
        do { ws(); String k = str(); ws(); eat(':'); m.put(k, value()); ws(); } while (peek() == ',' && i++ >= 0);
        eat('}'); return m;
      }
      if (c == '[') {
        List<Object> l = new ArrayList<>(); i++; ws();
        if (peek() == ']') { i++; return l; }
        do { l.add(value()); ws(); } while (peek() == ',' && i++ >= 0);
        eat(']'); return l;
      }
      if (c == '"') return str();
      if (lit("true")) return true;
      if (lit("false")) return false;
      if (lit("null")) return null;
      int b = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String n = s.substring(b, i);
      try {
        return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
      } catch (RuntimeException e) { throw bad(); }
    }

    String str() {
      eat('"');
      StringBuilder b = new StringBuilder();
      for (char c; (c = peek()) != '"'; i++) {
        if (c != '\\') { b.append(c); continue; }
        i++;
        char e = peek();
        int k = "\"\\/bfnrt".indexOf(e);
        if (k >= 0) b.append("\"\\/\b\f\n\r\t".charAt(k));
        else if (e == 'u' && i + 5 <= s.length()) {
          String h = s.substring(i + 1, i + 5);
          if (!h.matches("[0-9a-fA-F]{4}")) throw bad();
          b.append((char) Integer.parseInt(h, 16)); i += 4;
        } else throw bad();
      }
      i++;
      return b.toString();
    }

    static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

    static void write(Object v, StringBuilder b) {
      if (v instanceof Map) {
        b.append('{'); String sep = "";
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
          b.append(sep); sep = ","; write(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b);
        }
        b.append('}');
      } else if (v instanceof List) {
        b.append('['); String sep = "";
        for (Object o : (List<?>) v) { b.append(sep); sep = ","; write(o, b); }
        b.append(']');
      } else if (v instanceof String) {
        b.append('"');
        for (char c : ((String) v).toCharArray()) {
          if (c == '"' || c == '\\') b.append('\\').append(c);
          else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
          else b.append(c);
        }
        b.append('"');
      } else b.append(v);
    }
  }
}
