// Stand-in for the app's PHP quiz backend (the paths in restapi/QBQueries), which can't be had: a loopback HTTP server with its data in memory.
package quizserver;

/*
 * Requests: form fields (POST body or query string), matched by the script name ending the path. Every answer
 * is a JSON object with "success" (a number) and "message"; ids and points are strings. Keys by script:
 *
 * kb78_signup.php (REGISTER): name, email, password, phone, login_type
 *     -> 1 user_id, user_email, user_type, user_name | 0 email known or fields missing
 * kb78_login.php (LOGIN): email, password -> 1 user_id, user_email, user_type, user_name | 0
 * kb78_forgetpassword.php (FORGETPASSWORD): txtemail -> 1 known | 2 unknown | 3 empty
 * kb78_getprofile.php (GETPROFILE): userid -> 1 user_name, user_email, user_phone | 0
 * kb78_submitdata.php (SUBMITDATA): game_data, a JSON array of {game_id, user_id, game_point, game_datetime}
 *     -> 1 data [{gameid}], one per game stored | 0
 * kb78_getgamedata_today.php, _weekly.php, _alltime.php (GETTODAYUSER, GETWEEKLYUSER, GETALLTIMEUSER)
 *     -> 1 data [{user_id, user_name, points, user_image}]: registered users by game_point summed over today,
 *     the last 7 days (today and the 6 before), or ever, highest first. A game counts on the yyyy-MM-dd that
 *     its game_datetime starts with, else on the day it arrived.
 * kbc78_questioninsert_timerdifference.php (GETJACKPOTQUESTION_NEW): userid, checked in this order ->
 *     0 next_jackpot_date, days_left (not open yet) | 6 no question, or its time is up | 2 already answered |
 *     1 jackpot_id, jackpot_question, jackpot_ans1..4, jackpot_correctans, jackpotque_datetime, left_millisecond
 *     (an unused payment) | 7 all payments used on earlier questions | 5 no payment
 * kbc78_jackpotupdate.php (GETJACKPOTUPDATE): userid, questionid, selectedanswer (checked against the server's
 *     own answer) -> 1 recorded, one payment used; the first right answer wins | 0
 * kb78_paymentdata.php (SENDPAYMENTDATA): userid, transactionstatus, transactionid, ...
 *     -> 1 recorded: status SUCCESS, known user, new transaction id | 0
 * cronjob_getWinner.php (GETJACKPOTWININFO) -> 1 kbc_jackpot_userid, kb78_user_email, kb78_user_name of the
 *     latest winner | 0 no winner
 * kb78_getJackpotWinnerlist.php (GETJACKPOTWINNERLIST) -> 1 data [{user_name, win_date, user_image}], newest first
 * img/user<id>.png: a user's picture (404 for no such user); img/<name>.png: a picture made for that name.
 * test/...: only for the static methods below, so that tests in any class loader reach the one server.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import javax.imageio.ImageIO;

public final class QuizServer {
    public static final String HOST_PROPERTY = "qbqueries.host";

    private static final class User {
        String id, name, email, password, phone, type;
        int unusedPayments, usedPayments;
    }

    private record Game(String userId, long points, LocalDate day) { }

    private record Winner(User user, String date) { }

    private final String host;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Game> games = new HashMap<>();  // by user_id:game_id, so a game sent again counts once
    private final Set<String> transactions = new HashSet<>();
    private final Set<String> answered = new HashSet<>();     // user_id:jackpot_id
    private final List<Winner> winners = new ArrayList<>();
    private int jackpotCount;
    private JSONObject jackpot;  // the open question: the keys of answer 1 but left_millisecond
    private long jackpotEnds;
    private boolean jackpotWon;
    private String nextDate;     // set while the next question is not open yet
    private volatile boolean down; // every script answers 503, as a server out of service
    private int daysLeft;

    private QuizServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once per JVM unless qbqueries.host is set; returns that property. */
    public static synchronized String ensureStarted() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            try {
                host = new QuizServer().host;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(HOST_PROPERTY, host);
        }
        return host;
    }

    public static void main(String[] args) {
        System.out.println(ensureStarted());
    }

    /** Opens a new weekly question; correct is the text of one of the answers. Returns its jackpot_id. */
    public static String setJackpotQuestion(String question, String a1, String a2, String a3, String a4,
                                            String correct, long millisLeft) {
        return call("test/jackpot", "question", question, "a1", a1, "a2", a2, "a3", a3, "a4", a4,
                "correct", correct, "millis", String.valueOf(millisLeft));
    }

    /** Closes the question: the next one opens on date, in daysLeft days (answer 0). */
    public static void setNextJackpot(String date, int daysLeft) {
        call("test/next", "date", date, "days", String.valueOf(daysLeft));
    }

    /** No question and no next date (answer 6). */
    public static void clearJackpot() {
        call("test/clear");
    }

    /** While down, every script answers 503 Service Unavailable. */
    public static void setDown(boolean down) {
        call("test/down", "on", String.valueOf(down));
    }

    /** Forgets all users, games, payments, answers, winners and the question. */
    public static void reset() {
        call("test/reset");
    }

    /** Posts the fields (name, value, name, value, ...) to a script name, as the app does; returns the body. */
    public static String call(String script, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(ensureStarted() + script).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = c.getResponseCode() == 200;
            try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!ok) {
                    throw new IllegalArgumentException(text);
                }
                return text;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().split("\\?")[0];
            String name = path.substring(path.lastIndexOf('/') + 1);
            String folder = path.substring(0, path.length() - name.length());
            if (folder.endsWith("/img/")) {
                byte[] png;
                synchronized (this) {
                    png = picture(name);
                }
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, png == null ? 404 : 200, png == null ? new byte[0] : png);
                return;
            }
            Map<String, String> p = params(ex);
            if (down && !folder.endsWith("/test/")) {
                send(ex, 503, new byte[0]);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = folder.endsWith("/test/") ? control(name, p) : api(name, p);
            }
            int code = answer == null ? 404 : 200;
            String text = String.valueOf(answer == null ? reply(0, "Unknown path " + path) : answer);
            StringBuilder ascii = new StringBuilder();  // \\u escapes: any reader's charset gets the same text
            for (char ch : text.toCharArray()) {
                ascii.append(ch < 128 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, code, ascii.toString().getBytes(StandardCharsets.US_ASCII));
        } catch (RuntimeException | JSONException e) {
            send(ex, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        Charset charset = type.contains("charset=")
                ? Charset.forName(type.substring(type.indexOf("charset=") + 8).split(";")[0].trim())
                : StandardCharsets.UTF_8;
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> p = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), charset),
                        URLDecoder.decode(part.substring(eq + 1), charset).trim());
            }
        }
        return p;
    }

    private static JSONObject reply(int success, String message) throws JSONException {
        return new JSONObject().put("success", success).put("message", message);
    }

    private String control(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "jackpot":
                String correct = p.getOrDefault("correct", "");
                if (!Arrays.asList(p.get("a1"), p.get("a2"), p.get("a3"), p.get("a4")).contains(correct)) {
                    throw new IllegalArgumentException("the correct answer must be one of the four answers");
                }
                jackpotEnds = System.currentTimeMillis() + Long.parseLong(p.get("millis"));
                jackpot = new JSONObject().put("jackpot_id", String.valueOf(++jackpotCount))
                        .put("jackpot_question", p.get("question"))
                        .put("jackpot_ans1", p.get("a1")).put("jackpot_ans2", p.get("a2"))
                        .put("jackpot_ans3", p.get("a3")).put("jackpot_ans4", p.get("a4"))
                        .put("jackpot_correctans", correct)
                        .put("jackpotque_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                jackpotWon = false;
                nextDate = null;
                return String.valueOf(jackpotCount);
            case "next":
                daysLeft = Integer.parseInt(p.get("days"));
                nextDate = p.get("date");
                jackpot = null;
                return "ok";
            case "down":
                down = Boolean.parseBoolean(p.get("on"));
                return "ok";
            case "reset":
                users.clear();
                games.clear();
                transactions.clear();
                answered.clear();
                winners.clear();
                // and as clear:
            case "clear":
                nextDate = null;
                jackpot = null;
                return "ok";
            default:
                return null;
        }
    }

    private JSONObject api(String script, Map<String, String> p) throws JSONException {
        User user = users.get(p.getOrDefault("userid", ""));
        String email = p.getOrDefault(script.equals("kb78_forgetpassword.php") ? "txtemail" : "email", "");
        switch (script) {
            case "kb78_signup.php":
                if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                    return reply(0, "Please enter your email and password");
                }
                if (byEmail(email) != null) {
                    return reply(0, "This email is already registered");
                }
                User u = new User();
                u.id = String.valueOf(users.size() + 1);
                u.email = email.toLowerCase(Locale.ROOT);
                u.name = p.getOrDefault("name", "");
                u.password = p.get("password");
                u.phone = p.getOrDefault("phone", "");
                u.type = p.getOrDefault("login_type", "EMAIL");
                users.put(u.id, u);
                return account(u, "Registration successful");
            case "kb78_login.php":
                u = byEmail(email);
                return u != null && u.password.equals(p.get("password")) ? account(u, "Login successful")
                        : reply(0, "Invalid email or password");
            case "kb78_forgetpassword.php":
                return email.isEmpty() ? reply(3, "Please enter your email")
                        : byEmail(email) == null ? reply(2, "This email is not registered")
                        : reply(1, "Password reset instructions were sent to " + email);
            case "kb78_getprofile.php":
                return user == null ? reply(0, "No such user") : reply(1, "Profile").put("user_name", user.name)
                        .put("user_email", user.email).put("user_phone", user.phone);
            case "kb78_submitdata.php":
                return submit(p.get("game_data"));
            case "kb78_getgamedata_today.php":
                return ranking(LocalDate.now());
            case "kb78_getgamedata_weekly.php":
                return ranking(LocalDate.now().minusDays(6));
            case "kb78_getgamedata_alltime.php":
                return ranking(LocalDate.MIN);
            case "kbc78_questioninsert_timerdifference.php":
                return jackpotFor(user);
            case "kbc78_jackpotupdate.php":
                return answer(user, p.get("questionid"), p.getOrDefault("selectedanswer", ""));
            case "kb78_paymentdata.php":
                String tx = p.getOrDefault("transactionid", "");
                if (user == null || !"SUCCESS".equals(p.get("transactionstatus")) || tx.isEmpty()
                        || !transactions.add(tx)) {
                    return reply(0, "Payment not recorded");
                }
                user.unusedPayments++;
                return reply(1, "Payment recorded");
            case "cronjob_getWinner.php":
                if (winners.isEmpty()) {
                    return reply(0, "No winner yet");
                }
                User w = winners.get(winners.size() - 1).user();
                return reply(1, "Winner").put("kbc_jackpot_userid", w.id).put("kb78_user_email", w.email)
                        .put("kb78_user_name", w.name);
            case "kb78_getJackpotWinnerlist.php":
                JSONArray data = new JSONArray();
                for (int i = winners.size() - 1; i >= 0; i--) {
                    Winner win = winners.get(i);
                    data.put(new JSONObject().put("user_name", win.user().name).put("win_date", win.date())
                            .put("user_image", image(win.user())));
                }
                return reply(1, "Winners").put("data", data);
            default:
                return null;
        }
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private String image(User u) {
        return host + "img/user" + u.id + ".png";
    }

    private JSONObject account(User u, String message) throws JSONException {
        return reply(1, message).put("user_id", u.id).put("user_email", u.email).put("user_type", u.type)
                .put("user_name", u.name);
    }

    private JSONObject submit(String gameData) throws JSONException {
        JSONArray in;
        try {
            in = new JSONArray(String.valueOf(gameData));
        } catch (JSONException e) {
            return reply(0, "game_data must be a JSON array");
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject row = in.optJSONObject(i);
            String id = row == null ? "" : row.optString("game_id");
            if (id.isEmpty()) {
                continue;
            }
            long points;
            LocalDate day;
            try {
                points = Long.parseLong(row.optString("game_point").trim());
            } catch (NumberFormatException e) {
                points = 0;
            }
            try {
                day = LocalDate.parse(row.optString("game_datetime").substring(0, 10));
            } catch (RuntimeException e) {
                day = LocalDate.now();
            }
            String userId = row.optString("user_id", "0");
            games.put(userId + ":" + id, new Game(userId, points, day));
            data.put(new JSONObject().put("gameid", id));
        }
        return reply(1, data.length() + " games stored").put("data", data);
    }

    private JSONObject ranking(LocalDate from) throws JSONException {
        Map<User, Long> points = new HashMap<>();
        for (Game g : games.values()) {
            User u = users.get(g.userId());
            if (u != null && !g.day().isBefore(from) && !g.day().isAfter(LocalDate.now())) {
                points.merge(u, g.points(), Long::sum);
            }
        }
        List<User> ranked = new ArrayList<>(points.keySet());
        ranked.sort((a, b) -> points.get(a).equals(points.get(b)) ? a.name.compareTo(b.name)
                : Long.compare(points.get(b), points.get(a)));
        JSONArray data = new JSONArray();
        for (User u : ranked) {
            data.put(new JSONObject().put("user_id", u.id).put("user_name", u.name)
                    .put("points", String.valueOf(points.get(u))).put("user_image", image(u)));
        }
        return reply(1, data.length() + " players").put("data", data);
    }

    private JSONObject jackpotFor(User user) throws JSONException {
        long left = jackpotEnds - System.currentTimeMillis();
        if (nextDate != null) {
            return reply(0, "The next question opens on " + nextDate).put("next_jackpot_date", nextDate)
                    .put("days_left", String.valueOf(daysLeft));
        }
        if (jackpot == null || left <= 0) {
            return reply(6, jackpot == null ? "No question this week" : "This week's question has closed");
        }
        if (user == null) {
            return reply(5, "Pay to play the jackpot question");
        }
        if (answered.contains(user.id + ":" + jackpot.getString("jackpot_id"))) {
            return reply(2, "You already played");
        }
        if (user.unusedPayments == 0) {
            return user.usedPayments > 0 ? reply(7, "Pay to play this week's question")
                    : reply(5, "Pay to play the jackpot question");
        }
        JSONObject r = reply(1, "This week's question");
        for (Iterator<String> keys = jackpot.keys(); keys.hasNext(); ) {
            String key = keys.next();
            r.put(key, jackpot.get(key));
        }
        return r.put("left_millisecond", String.valueOf(left));
    }

    private JSONObject answer(User user, String questionId, String selected) throws JSONException {
        if (jackpot == null || System.currentTimeMillis() >= jackpotEnds
                || !jackpot.getString("jackpot_id").equals(questionId)) {
            return reply(0, "This question is closed");
        }
        if (user != null && answered.contains(user.id + ":" + questionId)) {
            return reply(0, "You already answered this question");
        }
        if (user == null || user.unusedPayments == 0) {
            return reply(0, "No payment to play this question");
        }
        answered.add(user.id + ":" + questionId);
        user.unusedPayments--;
        user.usedPayments++;
        if (!jackpotWon && selected.equals(jackpot.getString("jackpot_correctans").trim())) {
            jackpotWon = true;
            winners.add(new Winner(user, LocalDate.now().toString()));
        }
        return reply(1, "Answer recorded");
    }

    /** A small PNG: a light figure on a colour taken from the name. */
    private byte[] picture(String file) throws IOException {
        if (!file.endsWith(".png") || file.matches("user\\d+\\.png") && !users.containsKey(file.replaceAll("\\D", ""))) {
            return null;
        }
        int colour = 0x404040 | (file.hashCode() & 0x7f7f7f);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                boolean figure = (x - 24) * (x - 24) + (y - 20) * (y - 20) < 100 || y > 34 && Math.abs(x - 24) < 16;
                img.setRGB(x, y, figure ? 0xf0f0f0 : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
