package backend;

// Stand-in for the IM service (Tencent IM) the app's rooms and chats go through: message queues per
// user, served over HTTP to the IM SDK stand-in in stubs/com/tencent/imsdk/v2.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static backend.Server.Fail;
import static backend.Server.Req;

/**
 * The IM relay. Endpoints (uid and token in the query as for the services; replies {"code":0,...}, code
 * 700 for a wrong token):
 * <ul>
 * <li>/im/login, /im/logout: opens (or drops) the user's queue;</li>
 * <li>/im/poll?wait=S: {"code":0,"msgs":[...]}, the queued messages, waiting up to S seconds for one;</li>
 * <li>/im/send (POST, body = a message without id, time and sender): {"code":0,"id":..,"time":..};</li>
 * <li>/im/join?group=G, /im/quit?group=G: group membership. The game server also seats the members of a
 * room in the group named by the room id.</li>
 * <li>/im/conversations?seq=S&amp;count=N: {"code":0,"list":[{"userID","showName","text","unread"}...]}, the
 * user's one-to-one text conversations, the latest first, N of them from the S-th on;</li>
 * <li>/im/read?peer=P: the conversation with P counts as read.</li>
 * <li>/im/history?peer=P&amp;count=N&amp;before=ID: {"code":0,"msgs":[...]}, the texts of the user and P, the latest
 * first: N of them, older than the message ID if given.</li>
 * </ul>
 * A message is JSON {"id", "time" (seconds), "sender", "to" (C2C user) or "group", "type":
 * "text" | "custom" | "sound", and "text", "data" (custom, a string) or "sound" (Base64 of the file) with
 * "duration" (seconds)}.
 * <p>
 * Game pushes are C2C custom messages from sender "admin" whose data is the JSON text
 * {"type":KEY,"data":PAYLOAD}: KEY is the SocketFactory key (invite, system, user, matching, start, question,
 * prize_ranking, prize_settlement, sign_out, prize_start, prize_enroll) and PAYLOAD its JSON value as in
 * backend.md §6 (an object, an array or a string).
 */
final class Relay {

    static final String ADMIN = "admin";

    private final Store store;
    private final Map<String, BlockingQueue<JSONObject>> queues = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    /** Per user, the last text and unread count with each peer, in the order last talked in. */
    private final Map<String, Map<String, JSONObject>> conversations = new ConcurrentHashMap<>();
    /** Each pair's texts, oldest first, under the two user ids joined in order ("1:2"). */
    private final Map<String, List<JSONObject>> texts = new ConcurrentHashMap<>();

    Relay(Store store) {
        this.store = store;
    }

    /** Sends the game message key with its payload to one user. */
    void push(String uid, String key, Object payload) {
        String data = new JSONObject().fluentPut("type", key).fluentPut("data", payload).toJSONString();
        deliver(uid, stamp(new JSONObject().fluentPut("type", "custom").fluentPut("to", uid).fluentPut("data", data), ADMIN));
    }

    void join(String group, String uid) {
        groups.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet()).add(uid);
    }

    void quit(String group, String uid) {
        Set<String> members = groups.get(group);
        if (members != null) {
            members.remove(uid);
        }
    }

    JSONObject handle(String action, Req q, JSONObject user) {
        if (user == null) {
            throw new Fail(700, "请先登录");
        }
        String uid = user.getString("id");
        JSONObject reply = new JSONObject().fluentPut("code", 0);
        switch (action) {
            case "login":
                queue(uid);
                return reply;
            case "logout":
                queues.remove(uid);
                return reply;
            case "join":
                join(q.s("group"), uid);
                return reply;
            case "quit":
                quit(q.s("group"), uid);
                return reply;
            case "poll":
                return reply.fluentPut("msgs", poll(uid, Math.min(Math.max(q.i("wait"), 0), 60)));
            case "send":
                JSONObject m = stamp(JSON.parseObject(new String(q.body, StandardCharsets.UTF_8)), uid);
                send(uid, m);
                return reply.fluentPut("id", m.get("id")).fluentPut("time", m.get("time"));
            case "conversations":
                return reply.fluentPut("list", conversations(uid, q.i("seq"), q.i("count")));
            case "history":
                return reply.fluentPut("msgs", history(uid, q.s("peer"), q.i("count"), q.i("before")));
            case "read":
                synchronized (talks(uid)) {
                    talks(uid).computeIfPresent(q.s("peer"), (peer, c) -> c.fluentPut("unread", 0));
                }
                return reply;
            default:
                throw new Fail(404, "unknown " + action);
        }
    }

    private void send(String uid, JSONObject m) {
        if (!Arrays.asList("text", "custom", "sound").contains(m.getString("type"))) {
            throw new Fail(1001, "unknown message type");
        }
        String group = m.getString("group");
        if (group != null && !group.isEmpty()) {
            Set<String> members = groups.get(group);
            if (members == null || !members.contains(uid)) {
                throw new Fail(1001, "not a member of " + group);
            }
            for (String member : members) {
                if (!member.equals(uid)) {
                    deliver(member, m);
                }
            }
        } else if (store.users.containsKey(m.getString("to"))) {
            if ("text".equals(m.getString("type"))) {
                talk(uid, m.getString("to"), m.getString("text"), 0);
                talk(m.getString("to"), uid, m.getString("text"), 1);
                texts.computeIfAbsent(pair(uid, m.getString("to")), p -> new CopyOnWriteArrayList<>()).add(m);
            }
            deliver(m.getString("to"), m);
        } else {
            throw new Fail(1002, "no such user");
        }
    }

    /** Moves the conversation of uid with peer to the latest, with the text and unread more ones. */
    private void talk(String uid, String peer, String text, int unread) {
        Map<String, JSONObject> talks = talks(uid);
        synchronized (talks) {
            JSONObject c = talks.remove(peer);
            int count = c == null ? 0 : c.getIntValue("unread");
            talks.put(peer, new JSONObject().fluentPut("userID", peer).fluentPut("text", text).fluentPut("unread", count + unread));
        }
    }

    /** Copies, so that the reply is written outside the lock. */
    private List<JSONObject> conversations(String uid, int seq, int count) {
        List<JSONObject> list = new ArrayList<>();
        Map<String, JSONObject> talks = talks(uid);
        synchronized (talks) {
            for (JSONObject c : talks.values()) {
                list.add(0, ((JSONObject) c.clone()).fluentPut("showName", store.users.get(c.getString("userID")).getString("user_nicename")));
            }
        }
        return list.subList(Math.min(seq, list.size()), Math.min(seq + count, list.size()));
    }

    /** The latest count texts of uid and peer older than the message id before (if not 0), the latest first. */
    private List<JSONObject> history(String uid, String peer, int count, int before) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : texts.getOrDefault(pair(uid, peer), List.of())) {
            if (before == 0 || m.getIntValue("id") < before) {
                list.add(0, m);
            }
        }
        return list.subList(0, Math.min(count, list.size()));
    }

    private static String pair(String uid, String peer) {
        return uid.compareTo(peer) < 0 ? uid + ":" + peer : peer + ":" + uid;
    }

    private Map<String, JSONObject> talks(String uid) {
        return conversations.computeIfAbsent(uid, u -> new LinkedHashMap<>());
    }

    private JSONArray poll(String uid, int wait) {
        JSONArray msgs = new JSONArray();
        try {
            JSONObject first = queue(uid).poll(wait, TimeUnit.SECONDS);
            if (first != null) {
                msgs.add(first);
                queue(uid).drainTo(msgs);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return msgs;
    }

    private JSONObject stamp(JSONObject m, String sender) {
        return m.fluentPut("id", String.valueOf(ids.incrementAndGet())).fluentPut("time", Store.now()).fluentPut("sender", sender);
    }

    private void deliver(String uid, JSONObject m) {
        queue(uid).add(m);
    }

    private BlockingQueue<JSONObject> queue(String uid) {
        return queues.computeIfAbsent(uid, u -> new LinkedBlockingQueue<>());
    }
}
