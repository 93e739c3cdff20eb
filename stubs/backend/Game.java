/*
 * Registers handlers on the Server for zone, level and ranking queries and for the room lifecycle,
 * keeping every room in one in-memory map alongside generated robot profiles. Team kinds go
 * through GentAhotelRoom, setroom, matching and start, and prize kinds go through PrizeEntry and
 * obtain_robot; both then share reveal, place and end, which reject a room that has not started.
 * When start pairs a matching room of the same kind and zone, that room's id is remapped to the
 * starting room, so later calls with either id reach the same game. Scores are kept per room by
 * player id, and robots add theirs at most once per question through the revealed set; changes are
 * pushed through the relay to the humans who have not left. Play also changes the Store's user
 * objects directly: coins on entry and on sign-out before a start, right and wrong counts,
 * experience, and stars and level in Match rooms.
 */
package backend;

// Stand-in for the quiz game server: zones, levels, rankings and game rooms. It keeps rooms and
// members, serves the questions it holds, scores answers, plays robot players and pushes the room
// messages through the IM relay.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static backend.Server.Fail;
import static backend.Server.Req;
import static backend.Server.ok;

/**
 * Room kinds follow the service prefixes: Match (ranked teams, num = zone number / 2 a side), Confrontationiz
 * (1v1 drill), Special (1v1 on a theme class), Ranking and Samecity (prize rooms: everyone against everyone,
 * num seats). A team game starts with the room's members against another room of the same kind and zone that
 * is matching, or against robots; in the pushes the receiver's own team is type 1 and Ateam.
 */
final class Game {

    private static final String[] ROBOT_NAMES = {"答题小能手", "知识达人", "学霸君", "快乐星球", "小橙子", "路人甲", "夜猫子", "追风少年", "一只猫"};
    private static final int QUESTIONS = 5;
    private static final int STARS = 5;

    private final Store st;
    private final Relay relay;
    private final Random random = new Random();
    /** Rooms by id (a prize room's id is its SN "only"); a room merged into another game maps to that game. */
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, JSONObject> robots = new HashMap<>();

    private static final class Room {
        final String id;
        final String kind;
        final int num;
        final String owner;
        String zone;
        final List<String> members = new ArrayList<>();
        final List<String> teamA = new ArrayList<>();
        final List<String> teamB = new ArrayList<>();
        final Map<String, Double> score = new HashMap<>();
        final Set<String> placed = new HashSet<>();
        final Set<Integer> revealed = new HashSet<>();
        final Set<String> left = new HashSet<>();
        List<JSONObject> questions;
        boolean matching;
        boolean started;
        boolean ended;
        long opens;
        int price;

        Room(String id, String kind, String zone, int num, String owner) {
            this.id = id;
            this.kind = kind;
            this.zone = zone;
            this.num = num;
            this.owner = owner;
        }

        boolean prize() {
            return "Ranking".equals(kind) || "Samecity".equals(kind);
        }

        List<String> players() {
            List<String> all = new ArrayList<>(teamA);
            all.addAll(teamB);
            return all;
        }
    }

    Game(Server s) {
        st = s.store;
        relay = s.relay;
        s.on("Match.levels", q -> ok(st.level(q.me())));
        s.on("User.experlevel", q -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < st.levels.size(); i++) {
                out.add(Store.copy(st.levels.get(i)).fluentPut("number", STARS).fluentPut("wipeit", i < st.levels.size() - 1 ? 1 : 0));
            }
            return ok(out);
        });
        s.on("Ranking.GetObtain", q -> q.p.containsKey("type") ? zones(q, q.i("type") == 0 ? st.rankZones : st.prizeZones)
                : ok(new JSONObject().fluentPut("ranking", gameTypes(st.rankZones)).fluentPut("prize", gameTypes(st.prizeZones))));
        s.on("Ranking.Get_ranking_class", q -> ok(Accounts.array(
                new JSONObject().fluentPut("id", "0").fluentPut("name", "排位赛").fluentPut("img", st.rankZones.get(0).get("img"))
                        .fluentPut("info", "组队答题，赢星升段").fluentPut("user_array", seats(st.rankZones)),
                new JSONObject().fluentPut("id", "1").fluentPut("name", "奖品赛").fluentPut("img", st.prizeZones.get(0).get("img"))
                        .fluentPut("info", "抢答排名，赢取奖品").fluentPut("user_array", seats(st.prizeZones)),
                new JSONObject().fluentPut("id", "2").fluentPut("name", "专题赛").fluentPut("img", st.themes.get(0).get("img"))
                        .fluentPut("info", "选一类题，一对一答题").fluentPut("user_array", seats(st.themes)))));
        s.on("Samecity.GetObtain", q -> {
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject z : st.localZones) {
                if (z.getString("address").contains(q.s("area"))) {
                    near.add(z);
                }
            }
            return ok(gameTypes(near));
        });
        s.on("Special.class_list", q -> ok(Store.page(st.themes, Math.max(q.i("p"), q.i("page")), 20)));
        s.on("ranking_list", this::rankers);

        for (String kind : new String[]{"Match", "Confrontationiz", "Special"}) {
            s.on(kind + ".GentAhotelRoom", q -> create(q, kind));
            s.on(kind + ".setroom", q -> join(q, kind));
            s.on(kind + ".matching", this::matching);
            s.on(kind + ".start", this::start);
            s.on(kind + ".sign_out_room", this::signOut);
        }
        s.on("Match.invitation", this::invite);
        s.on("Special.invitation", this::invite);
        for (String kind : new String[]{"Match", "Confrontationiz", "Special", "Ranking", "Samecity"}) {
            s.on(kind + ".Gettopic", this::reveal);
            s.on(kind + ".Placing", this::place);
            s.on(kind + ".Endtrigger", this::end);
        }
        for (String kind : new String[]{"Ranking", "Samecity"}) {
            s.on(kind + ".PrizeEntry", q -> enter(q, kind));
            s.on(kind + ".PrizeList", q -> {
                JSONArray out = new JSONArray();
                st.prizes.stream().filter(p -> p.getString("ranking_id").equals(q.s("ranking_id"))).forEach(out::add);
                return ok(out);
            });
            s.on(kind + ".obtain_robot", this::fillAndStart);
        }
        s.on("Ranking.drop_out_of_the_game", q -> {
            Room r = room(q.s("chatrooms"));
            r.left.add(q.uid());
            pushLeft(r);
            return ok(new JSONObject());
        });
        s.on("Ranking.sign_out", q -> {
            Room r = queued(q);
            if (r.started) {
                r.left.add(q.uid());
                pushLeft(r);
            } else {
                leaveLobby(r, q.uid());
                q.me().put("coin", q.me().getIntValue("coin") + r.price);
            }
            return ok("已退出", new JSONObject());
        });
    }

    // ---- zones and rankings

    private JSONObject zones(Req q, List<JSONObject> zones) {
        JSONArray items = new JSONArray();
        for (JSONObject z : zones) {
            items.add(Store.copy(z).fluentPut("current_number", String.valueOf(playing(z.getString("id")).size())));
        }
        List<JSONObject> all = new ArrayList<>(st.users.values());
        all.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("experience")));
        JSONArray top = new JSONArray();
        for (JSONObject u : all.subList(0, Math.min(3, all.size()))) {
            top.add(new JSONObject().fluentPut("avatar", u.get("avatar")).fluentPut("avatar_thumb", u.get("avatar")).fluentPut("user_nicename", u.get("user_nicename")));
        }
        JSONObject data = ok(items).fluentPut("seniority", top);
        if (q.user != null) {
            int right = q.user.getIntValue("_right");
            int wrong = q.user.getIntValue("_wrong");
            JSONObject level = st.level(q.user);
            data.put("my_user", new JSONObject().fluentPut("accuracy", right).fluentPut("error", wrong)
                    .fluentPut("acc", right + wrong == 0 ? 0 : right * 100 / (right + wrong)).fluentPut("lives_info", "已答对" + right + "题")
                    .fluentPut("lives_bj", level.get("bg")).fluentPut("level", q.user.getIntValue("_lv") + 1).fluentPut("level_name", level.get("level_name"))
                    .fluentPut("experience", level.get("tiny")).fluentPut("thumb_mark", level.get("thumb_mark")));
        }
        return data;
    }

    private JSONArray gameTypes(List<JSONObject> zones) {
        JSONArray out = new JSONArray();
        for (JSONObject z : zones) {
            out.add(Store.copy(z).fluentPut("number", z.getString("number")).fluentPut("user_array", seats(Collections.singletonList(z))));
        }
        return out;
    }

    /** Who is playing in the zones now, as GameZone.UserArray. */
    private JSONObject seats(List<JSONObject> zones) {
        JSONArray users = new JSONArray();
        int total = 0;
        for (JSONObject z : zones) {
            total += z.getIntValue("number");
            for (String uid : playing(z.getString("id"))) {
                JSONObject p = profile(uid);
                users.add(new JSONObject().fluentPut("avatar", p.get("avatar")).fluentPut("avatar_thumb", p.get("avatar")).fluentPut("user_nicename", p.get("user_nicename")));
            }
        }
        return new JSONObject().fluentPut("nuemer", users.size()).fluentPut("to", total).fluentPut("user", users);
    }

    private Set<String> playing(String zone) {
        Set<String> uids = new HashSet<>();
        for (Room r : new HashSet<>(rooms.values())) {
            if (zone.equals(r.zone) && !r.ended) {
                uids.addAll(r.members);
            }
        }
        return uids;
    }

    private JSONObject rankers(Req q) {
        List<JSONObject> all = new ArrayList<>(st.users.values());
        all.sort(Comparator.comparingInt((JSONObject u) -> -(u.getIntValue("_lv") * 100 + u.getIntValue("_tiny") * 10))
                .thenComparingInt(u -> -u.getIntValue("experience")));
        JSONArray info = new JSONArray();
        JSONObject mine = null;
        for (int i = 0; i < all.size(); i++) {
            JSONObject u = all.get(i);
            JSONObject level = st.level(u);
            JSONObject row = new JSONObject().fluentPut("avatar_thumb", u.get("avatar")).fluentPut("user_nicename", u.get("user_nicename"))
                    .fluentPut("level", String.valueOf(u.getIntValue("_lv") + 1)).fluentPut("experience", String.valueOf(level.get("tiny")))
                    .fluentPut("levelname", level.get("level_name")).fluentPut("Ranking", String.valueOf(i + 1))
                    .fluentPut("experience_number", u.getString("experience")).fluentPut("leve_bg", level.get("bg"));
            info.add(row);
            mine = u == q.user ? row : mine;
        }
        return ok(Store.page(info, q.i("p"), 20)).fluentPut("my_user", mine);
    }

    // ---- team rooms: Match, Confrontationiz, Special

    private JSONObject create(Req q, String kind) {
        String uid = q.uid();
        for (Room old : new HashSet<>(rooms.values())) {
            if (!old.started && old.members.contains(uid)) {
                leaveLobby(old, uid);
            }
        }
        JSONObject zone = "Match".equals(kind) ? zone(st.rankZones, q.s("ranking_id")) : null;
        int number = zone == null ? 2 : zone.getIntValue("number");
        Room r = new Room("R" + st.id(), kind, zone == null ? "" : zone.getString("id"), Math.max(number / 2, 1), uid);
        rooms.put(r.id, r);
        seat(r, uid);
        return ok(new JSONObject().fluentPut("chatrooms", r.id).fluentPut("number", number).fluentPut("num", r.num)
                .fluentPut("rankId", r.zone).fluentPut("level", st.level(q.me()).get("level_name")));
    }

    private JSONObject join(Req q, String kind) {
        Room r = room(q.s("chatrooms"));
        int capacity = "Match".equals(kind) ? r.num : 2;
        if (!r.kind.equals(kind) || r.started) {
            throw new Fail(1001, "比赛已开始");
        }
        if (!r.members.contains(q.uid()) && r.members.size() >= capacity) {
            throw new Fail(1001, "房间已满");
        }
        seat(r, q.uid());
        for (String m : r.members) {
            if (!m.equals(q.uid())) {
                relay.push(m, "user", members(r));
            }
        }
        return ok(new JSONObject().fluentPut("user", members(r)).fluentPut("number", r.num));
    }

    private JSONObject invite(Req q) {
        if (q.s("passive_uid").isEmpty()) {
            // The older feed posts watch progress (videoid, percentage) under Match.invitation: a view.
            JSONObject v = Accounts.find(st.videos, q.s("videoid"));
            if (v != null) {
                v.put("views", String.valueOf(v.getIntValue("views") + 1));
            }
            return ok(new JSONObject());
        }
        Room r = room(q.s("chatrooms"));
        JSONObject to = st.user(q.s("passive_uid"));
        if (!r.members.contains(q.uid()) || r.started) {
            throw new Fail(1001, "比赛已开始");
        }
        if ("Special".equals(r.kind) && !q.s("class_id").isEmpty()) {
            r.zone = q.s("class_id");
        }
        JSONObject me = q.me();
        relay.push(to.getString("id"), "invite", new JSONObject().fluentPut("uid", me.get("id")).fluentPut("avatar", me.get("avatar"))
                .fluentPut("avatar_thumb", me.get("avatar")).fluentPut("user_nicename", me.get("user_nicename")).fluentPut("chatrooms", r.id)
                .fluentPut("ranking_id", r.zone).fluentPut("number", r.num)
                .fluentPut("type", "Match".equals(r.kind) ? "paiwei" : "Special".equals(r.kind) ? "special" : "haoyou"));
        return ok("邀请已发送", new JSONObject());
    }

    private JSONObject matching(Req q) {
        Room r = member(q);
        r.matching = true;
        for (String m : r.members) {
            if (!m.equals(q.uid())) {
                relay.push(m, "matching", new JSONObject().fluentPut("status", "1").fluentPut("user", members(r)));
            }
        }
        return ok(new JSONObject());
    }

    private JSONObject start(Req q) {
        Room r = member(q);
        if (r.started) {
            return ok(new JSONObject());
        }
        if ("Special".equals(r.kind) && !q.s("class_id").isEmpty()) {
            r.zone = q.s("class_id");
        }
        if (!"Match".equals(r.kind) && r.members.size() > 1) {
            r.teamA.add(r.members.get(0));
            r.teamB.add(r.members.get(1));
        } else {
            r.teamA.addAll(r.members);
            for (Room other : new HashSet<>(rooms.values())) {
                if (other != r && other.matching && !other.started && other.kind.equals(r.kind) && other.zone.equals(r.zone)
                        && other.members.size() <= r.num && r.teamB.isEmpty()) {
                    r.teamB.addAll(other.members);
                    other.started = true;
                    rooms.put(other.id, r);
                }
            }
        }
        fill(r.teamA, r.num);
        fill(r.teamB, r.num);
        begin(r, "Special".equals(r.kind) ? r.zone : null);
        for (String h : humans(r)) {
            relay.push(h, "start", rankTopic(r, h).fluentPut("questlon", r.questions).fluentPut("isTheme", "Special".equals(r.kind)));
        }
        return ok(new JSONObject());
    }

    private JSONObject signOut(Req q) {
        Room r = room(q.s("chatrooms"));
        if (r.started) {
            r.left.add(q.uid());
            pushLeft(r);
        } else {
            leaveLobby(r, q.uid());
        }
        return ok(new JSONObject());
    }

    // ---- prize rooms: Ranking, Samecity

    private JSONObject enter(Req q, String kind) {
        JSONObject zone = zone("Ranking".equals(kind) ? st.prizeZones : st.localZones, q.s("ranking_id"));
        JSONObject me = q.me();
        long now = Store.now();
        Room r = null;
        for (Room open : new HashSet<>(rooms.values())) {
            if (open.kind.equals(kind) && open.zone.equals(zone.getString("id")) && !open.started && open.opens > now
                    && (open.members.contains(q.uid()) || r == null && open.members.size() < open.num)) {
                r = open;
            }
        }
        int price = zone.getIntValue("price");
        if (r == null || !r.members.contains(q.uid())) {
            if (me.getIntValue("coin") < price) {
                return ok("余额不足", applyResult(null, zone, me).fluentPut("coin", price - me.getIntValue("coin")));
            }
            me.put("coin", me.getIntValue("coin") - price);
            if (r == null) {
                r = new Room("P" + st.id(), kind, zone.getString("id"), zone.getIntValue("number"), q.uid());
                r.opens = now + Long.parseLong(st.seed.getJSONObject("game").getString("wait_time"));
                r.price = price;
                rooms.put(r.id, r);
            }
            seat(r, q.uid());
            pushEnroll(r);
        }
        return ok(applyResult(r, zone, me));
    }

    private JSONObject applyResult(Room r, JSONObject zone, JSONObject me) {
        JSONObject a = new JSONObject().fluentPut("status", 0).fluentPut("ranking_id", zone.get("id")).fluentPut("coin", 0)
                .fluentPut("address", zone.getString("address") == null ? "" : zone.get("address"))
                .fluentPut("realtime", Long.parseLong(st.seed.getJSONObject("game").getString("wait_time")));
        if (r != null) {
            a.fluentPut("countdown", Math.max(r.opens - Store.now(), 1)).fluentPut("number", r.members.size()).fluentPut("surplus", r.num)
                    .fluentPut("num", r.num).fluentPut("only", r.id).fluentPut("homeowner", r.owner.equals(me.getString("id")) ? 1 : 0);
        }
        return a;
    }

    private void pushEnroll(Room r) {
        JSONObject enroll = new JSONObject().fluentPut("countdown", Math.max(r.opens - Store.now(), 1)).fluentPut("number", r.members.size())
                .fluentPut("status", 0).fluentPut("surplus", r.num).fluentPut("realtime", r.opens).fluentPut("only", r.id)
                .fluentPut("user", ranking(r, r.members, null, true));
        for (String m : r.members) {
            relay.push(m, "prize_enroll", enroll.fluentPut("homeowner", r.owner.equals(m) ? 1 : 0).clone());
        }
    }

    private JSONObject fillAndStart(Req q) {
        Room r = queued(q);
        if (!r.started) {
            r.teamA.addAll(r.members);
            fill(r.teamA, r.num);
            begin(r, null);
            for (String h : humans(r)) {
                relay.push(h, "prize_start", new JSONObject().fluentPut("only", r.id).fluentPut("question", r.questions)
                        .fluentPut("user", ranking(r, r.teamA, null, true)));
            }
        }
        return ok(new JSONObject());
    }

    /** The prize room of the zone ranking_id that the caller sits in. */
    private Room queued(Req q) {
        for (Room r : new HashSet<>(rooms.values())) {
            if (r.prize() && !r.ended && r.zone.equals(q.s("ranking_id")) && r.members.contains(q.uid())) {
                return r;
            }
        }
        throw new Fail(1001, "你不在该赛场");
    }

    // ---- play: questions, answers, results (all kinds)

    private JSONObject reveal(Req q) {
        Room r = playing(q);
        int item = q.i("itemnumber");
        if (robotsAnswer(r, item)) {
            for (String h : humans(r)) {
                relay.push(h, "question", r.questions.get(item));
            }
            pushRanking(r);
        }
        return ok(new JSONObject());
    }

    /**
     * Robots answer question item (from 0) once, when it is first shown or answered (the team game
     * screens time their questions themselves and ask for none): right with their probability,
     * faster is more.
     *
     * @return whether this was the first time
     */
    private boolean robotsAnswer(Room r, int item) {
        if (item < 0 || item >= r.questions.size() || !r.revealed.add(item)) {
            return false;
        }
        for (String p : r.players()) {
            JSONObject robot = robots.get(p);
            if (robot != null && random.nextInt(100) < robot.getIntValue("probability")) {
                double t = robot.getDoubleValue("the_earliest") + random.nextDouble() * (robot.getDoubleValue("the_latest") - robot.getDoubleValue("the_earliest"));
                r.score.merge(p, 100 - t * 10, Double::sum);
            }
        }
        return true;
    }

    private JSONObject place(Req q) {
        Room r = playing(q);
        String uid = q.uid();
        if (r.players().contains(uid) && r.placed.add(uid + ":" + q.s("itemnumber"))) {
            boolean right = "1".equals(q.s("type"));
            double fraction = right && q.s("fraction").matches("\\d+(\\.\\d*)?") ? Math.min(100, Double.parseDouble(q.s("fraction"))) : 0;
            r.score.merge(uid, fraction, Double::sum);
            q.me().put(right ? "_right" : "_wrong", q.me().getIntValue(right ? "_right" : "_wrong") + 1);
            // Placing counts items from 1.
            robotsAnswer(r, q.i("itemnumber") - 1);
            pushRanking(r);
        }
        return ok(new JSONObject());
    }

    private JSONObject end(Req q) {
        Room r = playing(q);
        if (r.ended) {
            return ok(new JSONObject());
        }
        r.ended = true;
        if (r.prize()) {
            JSONArray rank = ranking(r, r.teamA, null, true);
            for (Object o : rank) {
                JSONObject row = (JSONObject) o;
                JSONObject u = st.users.get(row.getString("uid"));
                JSONObject prize = null;
                for (JSONObject p : st.prizes) {
                    prize = p.getString("ranking_id").equals(r.zone) && p.getString("rank").equals(row.getString("rank")) ? p : prize;
                }
                if (u != null && prize != null && !r.left.contains(u.getString("id"))) {
                    st.gifts.add(0, Store.copy(prize).fluentPut("id", st.id()).fluentPut("uid", u.get("id")).fluentPut("present_id", prize.get("id"))
                            .fluentPut("presid", prize.get("id")).fluentPut("types", prize.get("type")).fluentPut("pay_type", "1").fluentPut("status", "0")
                            .fluentPut("tracking_number", "").fluentPut("counter_code", "").fluentPut("add_time", String.valueOf(Store.now()))
                            .fluentPut("user_name", u.get("user_nicename")));
                }
                if (u != null) {
                    u.put("experience", u.getIntValue("experience") + row.getIntValue("fraction") / 10);
                }
                row.fluentPut("present", prize == null || u == null ? "" : prize.get("name"))
                        .fluentPut("level", u == null ? st.level(new JSONObject()) : st.level(u));
            }
            for (String h : humans(r)) {
                relay.push(h, "prize_settlement", rank);
            }
        } else {
            double a = total(r, r.teamA);
            double b = total(r, r.teamB);
            Map<String, JSONObject> levels = new HashMap<>();
            for (String p : r.players()) {
                JSONObject u = st.users.get(p);
                levels.put(p, u == null ? st.level(new JSONObject()) : settle(r, u, Double.compare(r.teamA.contains(p) ? a : b, r.teamA.contains(p) ? b : a)));
            }
            for (String h : humans(r)) {
                JSONArray rows = new JSONArray();
                for (String p : r.players()) {
                    JSONObject who = profile(p);
                    JSONObject robot = robots.get(p);
                    rows.add(new JSONObject().fluentPut("id", p).fluentPut("avatar_thumb", who.get("avatar")).fluentPut("user_nicename", who.get("user_nicename"))
                            .fluentPut("type", r.teamA.contains(p) == r.teamA.contains(h) ? 1 : 2).fluentPut("chatrooms", r.id)
                            .fluentPut("itemnumber", String.valueOf(r.questions.size())).fluentPut("fraction", fraction(r, p))
                            .fluentPut("robot", robot == null ? "0" : "1").fluentPut("level", levels.get(p))
                            .fluentPut("the_earliest", robot == null ? 0 : robot.get("the_earliest")).fluentPut("the_latest", robot == null ? 0 : robot.get("the_latest"))
                            .fluentPut("probability", robot == null ? 0 : robot.get("probability"))
                            .fluentPut("good_friends", st.isFriend(h, p) ? 1 : 0).fluentPut("good_relationship", friendsOf(p)));
                }
                relay.push(h, "prize_settlement", rows);
            }
        }
        for (String h : humans(r)) {
            relay.quit(r.id, h);
        }
        return ok(new JSONObject());
    }

    /** Stars move in ranked games only: a win adds one (five promote), a loss takes one. */
    private JSONObject settle(Room r, JSONObject u, int result) {
        u.put("experience", u.getIntValue("experience") + (int) (r.score.getOrDefault(u.getString("id"), 0.0) / 10) + (result > 0 ? 10 : 0));
        int lifting = 0;
        if ("Match".equals(r.kind) && result != 0) {
            int tiny = u.getIntValue("_tiny") + result;
            if (tiny >= STARS && u.getIntValue("_lv") < st.levels.size() - 1) {
                u.put("_lv", u.getIntValue("_lv") + 1);
                tiny = 0;
                lifting = 1;
            }
            u.put("_tiny", Math.max(0, Math.min(tiny, STARS)));
        }
        return st.level(u).fluentPut("lifting", lifting).fluentPut("status", result > 0 ? "success" : result < 0 ? "fail" : "draw");
    }

    private void pushRanking(Room r) {
        for (String h : humans(r)) {
            relay.push(h, "prize_ranking", r.prize() ? ranking(r, r.teamA, null, true) : rankTopic(r, h));
        }
    }

    private void pushLeft(Room r) {
        for (String h : humans(r)) {
            relay.push(h, "sign_out", ranking(r, r.players(), r.prize() ? null : h, true));
        }
    }

    /**
     * A team game's state as the receiver sees it: their team is type 1 and Ateam. Players who left keep their
     * rows, as their points still count for their team (and the screens read each team's first row).
     */
    private JSONObject rankTopic(Room r, String viewer) {
        boolean inA = r.teamA.contains(viewer);
        return new JSONObject().fluentPut("user", ranking(r, r.players(), viewer, false)).fluentPut("chatrooms", r.id)
                .fluentPut("Ateam", Math.round(total(r, inA ? r.teamA : r.teamB))).fluentPut("BTeam", Math.round(total(r, inA ? r.teamB : r.teamA)));
    }

    /** PrizeRankBean rows of the players (still in, with dropLeft), best first; with a viewer, type marks their team. */
    private JSONArray ranking(Room r, List<String> who, String viewer, boolean dropLeft) {
        List<String> in = new ArrayList<>(who);
        if (dropLeft) {
            in.removeAll(r.left);
        }
        in.sort(Comparator.comparingDouble(p -> -r.score.getOrDefault(p, 0.0)));
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.size(); i++) {
            String p = in.get(i);
            JSONObject u = profile(p);
            JSONObject level = st.users.containsKey(p) ? st.level(u) : st.level(new JSONObject());
            out.add(new JSONObject().fluentPut("id", p).fluentPut("uid", p).fluentPut("user_nicename", u.get("user_nicename"))
                    .fluentPut("avatar_thumb", u.get("avatar")).fluentPut("fraction", fraction(r, p)).fluentPut("rank", String.valueOf(i + 1))
                    .fluentPut("grade", level.get("level_name")).fluentPut("level_name", level.get("level_name")).fluentPut("lives_bj", level.get("bg"))
                    .fluentPut("only", r.id).fluentPut("chatrooms", r.id).fluentPut("ranking_id", r.zone)
                    .fluentPut("type", viewer == null || r.teamA.contains(p) == r.teamA.contains(viewer) ? 1 : 2));
        }
        return out;
    }

    private String fraction(Room r, String p) {
        return String.valueOf(Math.round(r.score.getOrDefault(p, 0.0)));
    }

    private double total(Room r, List<String> team) {
        double sum = 0;
        for (String p : team) {
            sum += r.score.getOrDefault(p, 0.0);
        }
        return sum;
    }

    // ---- helpers

    /** Decodes a room id leniently: as sent, with spaces back to '+', then Base64 once or twice. */
    private Room room(String raw) {
        String id = raw.replace(' ', '+');
        for (int i = 0; i < 3; i++) {
            Room r = rooms.get(id);
            if (r != null) {
                return r;
            }
            try {
                id = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                break;
            }
        }
        throw new Fail(1001, "房间不存在");
    }

    private Room member(Req q) {
        Room r = room(q.s("chatrooms"));
        if (!r.members.contains(q.uid()) && !r.players().contains(q.uid())) {
            throw new Fail(1001, "你不在该房间");
        }
        return r;
    }

    private Room playing(Req q) {
        Room r = room(q.p.containsKey("only") ? q.s("only") : q.s("chatrooms"));
        if (!r.started) {
            throw new Fail(1001, "比赛还没开始");
        }
        return r;
    }

    private static JSONObject zone(List<JSONObject> zones, String id) {
        JSONObject z = Accounts.find(zones, id);
        if (z == null) {
            throw new Fail(1001, "赛区不存在");
        }
        return z;
    }

    private void seat(Room r, String uid) {
        if (!r.members.contains(uid)) {
            r.members.add(uid);
        }
        relay.join(r.id, uid);
    }

    /** Leaves a room that has not started; an owner leaving closes it (sign_out with an empty list). */
    private void leaveLobby(Room r, String uid) {
        r.members.remove(uid);
        relay.quit(r.id, uid);
        boolean closed = r.members.isEmpty() || uid.equals(r.owner) && !r.prize();
        if (r.prize()) {
            pushEnroll(r);
        } else {
            for (String m : r.members) {
                relay.push(m, "sign_out", closed ? new JSONArray() : members(r));
            }
        }
        if (closed) {
            rooms.values().removeIf(x -> x == r);
        }
    }

    private JSONArray members(Room r) {
        JSONArray out = new JSONArray();
        for (String m : r.members) {
            out.add(st.pub(st.user(m), null).fluentPut("homeowner", m.equals(r.owner) ? 1 : 0));
        }
        return out;
    }

    private List<String> humans(Room r) {
        List<String> out = new ArrayList<>();
        for (String p : r.started ? r.players() : r.members) {
            if (st.users.containsKey(p) && !r.left.contains(p)) {
                out.add(p);
            }
        }
        return out;
    }

    private void fill(List<String> team, int size) {
        while (team.size() < size) {
            String id = "robot" + st.id();
            robots.put(id, new JSONObject().fluentPut("id", id).fluentPut("user_nicename", ROBOT_NAMES[random.nextInt(ROBOT_NAMES.length)])
                    .fluentPut("avatar", "").fluentPut("probability", 50 + random.nextInt(30))
                    .fluentPut("the_earliest", 1 + random.nextInt(3)).fluentPut("the_latest", 5 + random.nextInt(4)));
            team.add(id);
        }
    }

    /** Starts play with QUESTIONS questions (of one theme class if given), everyone in the room's group. */
    private void begin(Room r, String classId) {
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject qn : st.questions) {
            if (classId == null || classId.isEmpty() || classId.equals(qn.getString("class_id"))) {
                pool.add(qn);
            }
        }
        Collections.shuffle(pool, random);
        // The setting backend.questions (ids, e.g. "36,35,34") serves those questions first, in that order,
        // so that a test can play the picture and clip questions.
        List<String> first = Arrays.asList(System.getProperty("backend.questions", "").split(","));
        pool.sort(Comparator.comparingInt(qn -> first.contains(qn.getString("id")) ? first.indexOf(qn.getString("id")) : first.size()));
        r.questions = new ArrayList<>();
        for (JSONObject qn : pool.subList(0, Math.min(QUESTIONS, pool.size()))) {
            // A text question unless the seed gives a picture (2) or a clip (3): the question shows after a second,
            // the answers after three.
            JSONObject one = Store.copy(qn).fluentPut("duration", "0").fluentPut("is_race", 0)
                    .fluentPut("question_answer_time", 1).fluentPut("answer_pop_up_time", 3);
            one.putIfAbsent("type", "1");
            one.putIfAbsent("audio_img_video", "");
            r.questions.add(one);
        }
        r.started = true;
        for (String h : humans(r)) {
            relay.join(r.id, h);
        }
    }

    /** The ids of p's friends (the settlement hides add-friend where the receiver is among them). */
    private JSONArray friendsOf(String p) {
        JSONArray ids = new JSONArray();
        for (String u : st.users.keySet()) {
            if (st.isFriend(p, u)) {
                ids.add(u);
            }
        }
        return ids;
    }

    private JSONObject profile(String id) {
        JSONObject u = st.users.get(id);
        return u != null ? u : robots.getOrDefault(id, new JSONObject().fluentPut("id", id).fluentPut("user_nicename", "").fluentPut("avatar", ""));
    }
}
