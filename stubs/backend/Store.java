package backend;

// State of the stand-in backend, in memory, with the seed data it starts from.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Records are fastjson objects whose keys are the JSON keys the app reads; keys starting with "_" are
 * private (password, token, level, stars) and never sent. Services run one at a time under this
 * object's lock; the maps the relay reads without it are concurrent.
 */
final class Store {

    private static final String SEED = """
        {"users":[
          {"id":"1","user_nicename":"小明","mobile":"13800000001","sex":1,"signature":"每天答一题","province":"广东省","city":"深圳市","location":"深圳市","birthday":"1995-05-01","avatar":"http://media.app-backend.example/seed/a1.png","coin":200,"votes":50,"experience":12,"_pass":"123456","_lv":1,"_tiny":2},
          {"id":"2","user_nicename":"阿花","mobile":"13800000002","sex":2,"signature":"题海无涯","province":"广东省","city":"深圳市","location":"深圳市","birthday":"1997-08-12","avatar":"http://media.app-backend.example/seed/a2.png","coin":80,"votes":0,"experience":30,"_pass":"123456","_lv":2,"_tiny":4},
          {"id":"3","user_nicename":"老王","mobile":"13800000003","sex":1,"signature":"","province":"北京市","city":"北京市","location":"北京市","birthday":"1988-01-20","avatar":"http://media.app-backend.example/seed/a3.png","coin":10,"votes":120,"experience":5,"_pass":"123456","_lv":0,"_tiny":1},
          {"id":"4","user_nicename":"Lily","mobile":"13800000004","sex":2,"signature":"hello","province":"广东省","city":"广州市","location":"广州市","birthday":"2000-02-02","avatar":"http://media.app-backend.example/seed/a4.png","coin":0,"votes":0,"experience":0,"_pass":"123456","_lv":0,"_tiny":0}],
        "videos":[
          {"id":"11","uid":"1","title":"猜猜这是哪座城市","thumb":"http://media.app-backend.example/seed/v11.jpg","href":"http://media.app-backend.example/seed/v11.mp4","views":"128","shares":"3","addtime":"1700000000","city":"深圳市","area":"南山区","lat":"22.53","lng":"113.93","status":1,"Question":{"describes":"视频里的塔叫什么？","answer":["东方明珠","广州塔","京基100","null"],"correct":1}},
          {"id":"12","uid":"2","title":"一分钟学会做蛋糕","thumb":"http://media.app-backend.example/seed/v12.jpg","href":"http://media.app-backend.example/seed/v12.mp4","views":"56","shares":"1","addtime":"1700003600","city":"深圳市","area":"福田区","lat":"22.54","lng":"114.05","status":1,"Question":{"describes":"烤蛋糕用了多少度？","answer":["120度","180度","250度",""],"correct":1}},
          {"id":"13","uid":"3","title":"长城日出","thumb":"http://media.app-backend.example/seed/v13.jpg","href":"http://media.app-backend.example/seed/v13.mp4","views":"300","shares":"9","addtime":"1700007200","city":"北京市","area":"延庆区","lat":"40.36","lng":"116.02","status":1,"Question":{"describes":"长城始建于哪个时期？","answer":["春秋战国","唐朝","宋朝","清朝"],"correct":0}},
          {"id":"14","uid":"2","title":"街头采访","thumb":"http://media.app-backend.example/seed/v14.jpg","href":"http://media.app-backend.example/seed/v14.mp4","views":"12","shares":"0","addtime":"1700010800","city":"深圳市","area":"南山区","lat":"22.52","lng":"113.92","status":1},
          {"id":"15","uid":"4","title":"早茶点什么","thumb":"http://media.app-backend.example/seed/v15.jpg","href":"http://media.app-backend.example/seed/v15.mp4","views":"77","shares":"2","addtime":"1700014400","city":"广州市","area":"越秀区","lat":"23.13","lng":"113.27","status":1,"Question":{"describes":"虾饺的皮用什么做？","answer":["澄面","糯米粉","玉米粉","null"],"correct":0}}],
        "questions":[
          {"id":"31","class_id":"41","class_name":"历史","describes":"秦始皇统一六国是在哪一年？","answer1":"公元前221年","answer2":"公元前206年","answer3":"公元前202年","answer4":"公元前259年","correct":"answer1","tips":"秦朝建立之年"},
          {"id":"32","class_id":"41","class_name":"历史","describes":"“贞观之治”出现在哪个朝代？","answer1":"汉","answer2":"唐","answer3":"宋","answer4":"明","correct":"answer2","tips":"唐太宗"},
          {"id":"33","class_id":"41","class_name":"历史","describes":"郑和下西洋始于哪个朝代？","answer1":"元","answer2":"清","answer3":"明","answer4":"宋","correct":"answer3","tips":"永乐年间"},
          {"id":"34","class_id":"42","class_name":"地理","type":"3","audio_img_video":"http://media.app-backend.example/seed/q34.mp4","describes":"中国最长的河流是？","answer1":"黄河","answer2":"长江","answer3":"珠江","answer4":"黑龙江","correct":"answer2","tips":"全长约6300公里"},
          {"id":"35","class_id":"42","class_name":"地理","type":"2","audio_img_video":"http://media.app-backend.example/seed/q35.png","describes":"世界最高峰位于哪条山脉？","answer1":"安第斯山脉","answer2":"阿尔卑斯山脉","answer3":"喜马拉雅山脉","answer4":"天山","correct":"answer3","tips":"珠穆朗玛峰"},
          {"id":"36","class_id":"42","class_name":"地理","describes":"面积最大的大洋是？","answer1":"大西洋","answer2":"印度洋","answer3":"北冰洋","answer4":"太平洋","correct":"answer4","tips":""},
          {"id":"37","class_id":"43","class_name":"科学","describes":"水在标准大气压下的沸点是？","answer1":"90℃","answer2":"100℃","answer3":"110℃","answer4":"120℃","correct":"answer2","tips":""},
          {"id":"38","class_id":"43","class_name":"科学","describes":"光在真空中每秒约传播多少公里？","answer1":"30万","answer2":"3万","answer3":"300万","answer4":"3000","correct":"answer1","tips":""},
          {"id":"39","class_id":"43","class_name":"科学","describes":"人体最大的器官是？","answer1":"肝脏","answer2":"大脑","answer3":"皮肤","answer4":"肺","correct":"answer3","tips":""},
          {"id":"40","class_id":"43","class_name":"科学","describes":"植物进行光合作用主要吸收哪种气体？","answer1":"氧气","answer2":"氮气","answer3":"二氧化碳","answer4":"氢气","correct":"answer3","tips":""}],
        "themes":[{"id":"41","name":"历史","number":"2","img":"http://media.app-backend.example/seed/t41.png"},{"id":"42","name":"地理","number":"2","img":"http://media.app-backend.example/seed/t42.png"},{"id":"43","name":"科学","number":"2","img":"http://media.app-backend.example/seed/t43.png"}],
        "rankZones":[{"id":"51","name":"好友对战","price":"0","type":"0","number":2,"img":"http://media.app-backend.example/seed/z51.png"},{"id":"52","name":"三人排位","price":"0","type":"0","number":6,"img":"http://media.app-backend.example/seed/z52.png"}],
        "prizeZones":[{"id":"61","name":"十人抢答","price":"10","type":"1","number":10,"img":"http://media.app-backend.example/seed/z61.png"},{"id":"62","name":"五人小赛","price":"5","type":"1","number":5,"img":"http://media.app-backend.example/seed/z62.png"}],
        "localZones":[{"id":"71","name":"南山擂台","price":"5","type":"2","number":6,"address":"广东省深圳市南山区","img":"http://media.app-backend.example/seed/z71.png"}],
        "prizes":[
          {"id":"81","ranking_id":"61","rank":"1","title":"蓝牙耳机","name":"蓝牙耳机","type":"1","present_type":"3","money":"0","img":"http://media.app-backend.example/seed/p81.png","brief":"实物奖品","info":"包邮到家"},
          {"id":"82","ranking_id":"61","rank":"2","title":"20金币","name":"20金币","type":"2","present_type":"1","money":"20","img":"http://media.app-backend.example/seed/p82.png","brief":"金币奖励","info":"领取后计入金币"},
          {"id":"83","ranking_id":"62","rank":"1","title":"10金币","name":"10金币","type":"2","present_type":"1","money":"10","img":"http://media.app-backend.example/seed/p83.png","brief":"金币奖励","info":"领取后计入金币"},
          {"id":"84","ranking_id":"71","rank":"1","title":"早茶券","name":"早茶券","type":"1","present_type":"3","money":"0","img":"http://media.app-backend.example/seed/p84.png","brief":"南山区门店通用","info":"凭券到店使用"}],
        "levels":[
          {"level":"1","level_name":"青铜","thumb_mark":"http://media.app-backend.example/seed/l1.png","bg":"http://media.app-backend.example/seed/lb1.png"},
          {"level":"2","level_name":"白银","thumb_mark":"http://media.app-backend.example/seed/l2.png","bg":"http://media.app-backend.example/seed/lb2.png"},
          {"level":"3","level_name":"黄金","thumb_mark":"http://media.app-backend.example/seed/l3.png","bg":"http://media.app-backend.example/seed/lb3.png"},
          {"level":"4","level_name":"铂金","thumb_mark":"http://media.app-backend.example/seed/l4.png","bg":"http://media.app-backend.example/seed/lb4.png"},
          {"level":"5","level_name":"钻石","thumb_mark":"http://media.app-backend.example/seed/l5.png","bg":"http://media.app-backend.example/seed/lb5.png"},
          {"level":"6","level_name":"王者","thumb_mark":"http://media.app-backend.example/seed/l6.png","bg":"http://media.app-backend.example/seed/lb6.png"}],
        "labels":[{"id":"91","name":"生活","add_time":"1700000000"},{"id":"92","name":"美食","add_time":"1700000000"},{"id":"93","name":"旅行","add_time":"1700000000"},{"id":"94","name":"知识","add_time":"1700000000"}],
        "banners":[{"id":"1","name":"十人抢答赢耳机","thumb":"http://media.app-backend.example/seed/b1.png","url":""},{"id":"2","name":"三人排位赛","thumb":"http://media.app-backend.example/seed/b2.png","url":""}],
        "notices":[{"id":"95","uid":"0","title":"欢迎来到答题小视频","content":"看视频、答题目、赢奖品。","addtime":1700000000}],
        "comments":[{"id":"96","uid":"2","touid":"1","videoid":"11","commentid":"0","parentid":"0","content":"这题我会！","likes":"1","addtime":1700001000,"at_info":"","type":"1"}],
        "vips":[{"id":"1","name":"月度会员","price":"30","length":"30","give_coin":"100","img":"http://media.app-backend.example/seed/vip1.png"},{"id":"2","name":"年度会员","price":"298","length":"365","give_coin":"1500","img":"http://media.app-backend.example/seed/vip2.png"}],
        "rules":[{"id":"1","money":"6","coin":"60","give":"0"},{"id":"2","money":"30","coin":"300","give":"30"},{"id":"3","money":"98","coin":"980","give":"150"}],
        "config":{"loginType":["qq","wx"],"beautyKey":"","version":"1.0.0","videoQiNiuHost":"http://media.app-backend.example","level":[],"levelanchor":[]},
        "game":{"id":"1","wait_time":"30","countdown_file":"3","prize_count_down":"10","ranking_count_down":"10"},
        "policies":{"User.privacy_policy":"<h3>隐私政策</h3><p>我们只保存你注册时填写的手机号和资料。</p>","User.service_agreement":"<h3>用户协议</h3><p>请文明答题、友善交流。</p>","User.vip_agreement":"<h3>会员协议</h3><p>会员在有效期内享受会员权益。</p>"},
        "pages":{"6":"<h3>充值说明</h3><p>1元可充值10金币，到账后不可退款。</p>"},
        "topics":[
          {"id":"21","uid":"1","href":"http://media.app-backend.example/seed/q21.mp4","addtime":1700020000,"status":"0","audit_status":"0","label":"旅行","title":"桥上看日落","describes":"这座桥在哪个城市？","answer1":"深圳","answer2":"广州","answer3":"珠海","answer4":"null","correct":"answer3","reason":"","address":"珠海市","cumulative_income_y":"0","cumulative_delivery_y":"0","cumulative_income_j":"0","cumulative_delivery_j":"0"},
          {"id":"22","uid":"1","href":"http://media.app-backend.example/seed/q22.mp4","addtime":1700010000,"status":"1","audit_status":"1","label":"美食","title":"早餐吃什么","describes":"肠粉的米浆用什么磨？","answer1":"大米","answer2":"糯米","answer3":"小麦","answer4":"玉米","correct":"answer1","reason":"","address":"深圳市","cumulative_income_y":"40","cumulative_delivery_y":"60","cumulative_income_j":"12","cumulative_delivery_j":"20"},
          {"id":"23","uid":"1","href":"http://media.app-backend.example/seed/q23.mp4","addtime":1700000000,"status":"2","audit_status":"2","label":"知识","title":"猜猜多高","describes":"这栋楼有多高？","answer1":"100米","answer2":"300米","answer3":"600米","answer4":"null","correct":"answer2","reason":"视频不清晰","address":"深圳市","cumulative_income_y":"0","cumulative_delivery_y":"0","cumulative_income_j":"0","cumulative_delivery_j":"0"}],
        "music":[{"id":"101","title":"晨光","imgUrl":"http://media.app-backend.example/seed/m101.png","fileUrl":"http://media.app-backend.example/seed/m101.mp3"},{"id":"102","title":"夏夜","imgUrl":"http://media.app-backend.example/seed/m102.png","fileUrl":"http://media.app-backend.example/seed/m102.mp3"}],
        "follows":["2>1","3>1","1>2"],"friends":["1|2"],"likes":["2:11","3:11","1:12"],"collects":["1:13"]}
        """;

    final JSONObject seed = JSON.parseObject(SEED);
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    final List<JSONObject> videos = list("videos");
    final List<JSONObject> questions = list("questions");
    final List<JSONObject> themes = list("themes");
    final List<JSONObject> rankZones = list("rankZones");
    final List<JSONObject> prizeZones = list("prizeZones");
    final List<JSONObject> localZones = list("localZones");
    final List<JSONObject> prizes = list("prizes");
    final List<JSONObject> levels = list("levels");
    final List<JSONObject> labels = list("labels");
    final List<JSONObject> notices = list("notices");
    final List<JSONObject> comments = list("comments");
    final List<JSONObject> music = list("music");
    final List<JSONObject> requests = new ArrayList<>();
    final List<JSONObject> gifts = new ArrayList<>();
    final List<JSONObject> addresses = new ArrayList<>();
    final List<JSONObject> accounts = new ArrayList<>();
    final List<JSONObject> bills = new ArrayList<>();
    final List<JSONObject> topics = list("topics");
    final List<JSONObject> leads = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** "a>b": a follows b. */
    final Set<String> follows = strings("follows");
    /** "a|b" with a < b. */
    final Set<String> friends = strings("friends");
    /** "uid:videoid". */
    final Set<String> likes = strings("likes");
    final Set<String> collects = strings("collects");
    /** "uid:commentid". */
    final Set<String> commentLikes = new HashSet<>();
    final Set<String> rewarded = new HashSet<>();
    /** "purpose:mobile" to the code sent. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);

    Store() {
        for (JSONObject u : list("users")) {
            users.put(u.getString("id"), u);
        }
    }

    private List<JSONObject> list(String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private Set<String> strings(String key) {
        return new HashSet<>(seed.getJSONArray(key).toJavaList(String.class));
    }

    String id() {
        return String.valueOf(seq.incrementAndGet());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JSONObject byToken(String token) {
        if (token != null && !token.isEmpty()) {
            for (JSONObject u : users.values()) {
                if (token.equals(u.getString("_token"))) {
                    return u;
                }
            }
        }
        return null;
    }

    JSONObject user(String id) {
        JSONObject u = id == null ? null : users.get(id);
        if (u == null) {
            throw new Server.Fail(1002, "用户不存在");
        }
        return u;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    boolean isFriend(String a, String b) {
        return friends.contains(pair(a, b));
    }

    int count(Set<String> set, String prefix, String suffix) {
        int n = 0;
        for (String s : set) {
            if (s.startsWith(prefix) && s.endsWith(suffix)) {
                n++;
            }
        }
        return n;
    }

    /** Likes received on all of a user's videos. */
    int likesOf(String uid) {
        int n = 0;
        for (JSONObject v : videos) {
            if (uid.equals(v.getString("uid"))) {
                n += count(likes, "", ":" + v.getString("id"));
            }
        }
        return n;
    }

    /** A user as the app's UserBean, seen by viewer (may be null). */
    JSONObject pub(JSONObject u, String viewer) {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                o.put(e.getKey(), e.getValue());
            }
        }
        String id = u.getString("id");
        JSONObject level = level(u);
        o.put("avatar_thumb", u.get("avatar"));
        o.put("avatarThumb", u.get("avatar"));
        o.put("fans", count(follows, "", ">" + id));
        o.put("follow", count(follows, id + ">", ""));
        o.put("follows", o.get("follow"));
        o.put("give", likesOf(id));
        o.put("level", u.getIntValue("_lv") + 1);
        o.put("level_name", level.get("level_name"));
        o.put("thumb_mark", level.get("thumb_mark"));
        o.put("leve_bg", level.get("bg"));
        o.put("experience_number", u.getIntValue("experience"));
        boolean asked = false;
        for (JSONObject r : requests) {
            asked |= r.getIntValue("status") == 0 && id.equals(r.getString("member_id")) && r.getString("uid").equals(viewer);
        }
        if (!id.equals(viewer)) {
            o.remove("mobile");
            o.remove("coin");
            o.remove("votes");
        }
        o.put("isattention", viewer != null && follows.contains(viewer + ">" + id) ? 1 : 0);
        o.put("good_friends", viewer != null && isFriend(viewer, id) ? 1 : asked ? 3 : 2);
        return o;
    }

    /** A user's rank level as the app's Level bean. */
    JSONObject level(JSONObject u) {
        int lv = Math.min(u.getIntValue("_lv"), levels.size() - 1);
        JSONObject next = levels.get(Math.min(lv + 1, levels.size() - 1));
        return copy(levels.get(lv)).fluentPut("tiny", u.getIntValue("_tiny")).fluentPut("number", 5)
                .fluentPut("lifting", 0).fluentPut("status", "").fluentPut("wipeit", 1)
                .fluentPut("lower_mark", next.get("thumb_mark")).fluentPut("lower_name", next.get("level_name"));
    }

    /** A video as the app's VideoBean, seen by viewer (may be null). */
    JSONObject video(JSONObject v, String viewer) {
        String id = v.getString("id");
        JSONObject owner = users.get(v.getString("uid"));
        return copy(v).fluentPut("likes", String.valueOf(count(likes, "", ":" + id)))
                .fluentPut("like", likes.contains(viewer + ":" + id) ? "1" : "0")
                .fluentPut("collect", collects.contains(viewer + ":" + id) ? 1 : 0)
                .fluentPut("attent", follows.contains(viewer + ">" + v.getString("uid")) ? 1 : 0)
                .fluentPut("comments", String.valueOf(comments.stream().filter(c -> id.equals(c.getString("videoid"))).count()))
                .fluentPut("datetime", v.getString("addtime"))
                .fluentPut("userinfo", owner == null ? null : pub(owner, viewer));
    }

    static JSONObject copy(JSONObject o) {
        return (JSONObject) o.clone();
    }

    /** Page p (from 1; 0 counts as 1) of size rows. */
    static <T> JSONArray page(List<T> all, int p, int size) {
        JSONArray out = new JSONArray();
        for (int i = (Math.max(p, 1) - 1) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
