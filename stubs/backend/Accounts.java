package backend;

// Stand-in backend services outside the games: accounts, profiles, follows, friends, messages, videos,
// user-made questions, gifts, addresses and the wallet.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import static backend.Server.Fail;
import static backend.Server.Req;
import static backend.Server.ok;

final class Accounts {

    /** There is no SMS gateway: every code "sent" is the test code, which the reply's msg shows. */
    private static final String TEST_CODE = "123456";
    private static final List<String> FIELDS = Arrays.asList("sex", "birthday", "location", "user_nicename", "signature");

    private final Store st;
    private final Relay relay;

    Accounts(Server s) {
        st = s.store;
        relay = s.relay;
        s.on("Home.getConfig", q -> ok(array(st.seed.getJSONObject("config"))));
        s.on("Home.getHot", q -> ok(st.seed.getJSONArray("banners")));
        s.on("QuestionConfig.Getconfig", q -> ok(st.seed.getJSONObject("game")));
        s.on("User.privacy_policy", q -> ok(st.seed.getJSONObject("policies").getString("User.privacy_policy")));
        s.on("User.service_agreement", q -> ok(st.seed.getJSONObject("policies").getString("User.service_agreement")));
        s.on("User.vip_agreement", q -> ok(st.seed.getJSONObject("policies").getString("User.vip_agreement")));

        s.on("Login.getCode", q -> sendCode(q, "reg", true));
        s.on("Login.getForgetCode", q -> sendCode(q, "find", false));
        // These two come through the video module's client, which reads info as an array.
        s.on("Login.bd_getCode", q -> sendCode(q, "bind", null).fluentPut("info", new JSONArray()));
        s.on("Login.withdrawal_getCode", q -> sendCode(q, "cash", null).fluentPut("info", new JSONArray()));
        s.on("Login.userReg", this::register);
        s.on("Login.userLogin", q -> {
            JSONObject u = byMobile(q.s("user_login"));
            if (u == null || !u.getString("_pass").equals(q.s("user_pass"))) {
                throw new Fail(1001, "账号或密码错误");
            }
            return ok(array(session(q, u, 0)));
        });
        s.on("Login.userLoginByThird", this::loginByThird);
        s.on("Login.userFindPass", q -> {
            JSONObject u = byMobile(q.s("user_login"));
            if (u == null) {
                throw new Fail(1003, "该手机号未注册");
            }
            String pass = password(q);
            checkCode("find", q.s("user_login"), q.s("code"));
            u.put("_pass", pass);
            u.remove("_token");
            return ok("密码已修改，请重新登录", new JSONObject());
        });
        s.on("Login.binding_mobile", q -> {
            String mobile = q.s("mobile");
            if (byMobile(mobile) != null && byMobile(mobile) != q.me()) {
                throw new Fail(1003, "该手机号已被绑定");
            }
            checkCode("bind", mobile, q.s("code"));
            q.me().put("mobile", mobile);
            return ok("绑定成功", new JSONArray());
        });
        s.on("User.cancellation", q -> {
            String uid = q.uid();
            st.users.remove(uid);
            st.follows.removeIf(f -> f.startsWith(uid + ">") || f.endsWith(">" + uid));
            st.friends.removeIf(f -> Arrays.asList(f.split("\\|")).contains(uid));
            st.requests.removeIf(r -> uid.equals(r.getString("uid")) || uid.equals(r.getString("member_id")));
            return ok("账号已注销", new JSONArray());
        });
        s.on("User.ifToken", q -> ok(array(new JSONObject().fluentPut("id", q.uid()))));
        s.on("User.goonline", q -> online(q, 1));
        // Signing out or deleting the account clears the session while this request is under way: without
        // one the caller is offline already.
        s.on("User.offline", q -> q.user == null ? ok(new JSONObject()) : online(q, 0));

        s.on("User.getBaseInfo", q -> ok(array(st.pub(q.me(), q.uid()))));
        s.on("User.updateFields", q -> {
            JSONObject fields = JSON.parseObject(q.s("fields"));
            for (String key : fields.keySet()) {
                String value = fields.getString(key);
                if (!FIELDS.contains(key) || ("user_nicename".equals(key) && (value.isEmpty() || value.length() > 20))) {
                    throw new Fail(1001, "不能修改为该内容");
                }
                q.me().put(key, "sex".equals(key) ? fields.getIntValue(key) : value);
            }
            return ok("修改成功", new JSONObject());
        });
        s.on("User.updateAvatar", q -> {
            byte[] image = q.files.get("file");
            if (image == null) {
                throw new Fail(1001, "请选择图片");
            }
            String key = "avatar_" + q.uid() + "_" + st.id() + ".jpg";
            st.files.put(key, image);
            q.me().put("avatar", Server.MEDIA + "/" + key);
            return ok(array(new JSONObject().fluentPut("avatar", Server.MEDIA + "/" + key).fluentPut("avatarThumb", Server.MEDIA + "/" + key)));
        });
        s.on("User.setAttent", q -> {
            String to = q.s("touid");
            if (to.equals(q.uid())) {
                throw new Fail(1001, "不能关注自己");
            }
            st.user(to);
            boolean now = st.follows.add(q.uid() + ">" + to) || !st.follows.remove(q.uid() + ">" + to);
            return ok(array(new JSONObject().fluentPut("isattent", now ? 1 : 0)));
        });
        s.on("User.getAttent_list", q -> ok(users(q, u -> st.follows.contains(u.getString("id") + ">" + q.uid()), q.i("p"))));
        s.on("User.getAttent_list_main", q -> ok(users(q, u -> st.follows.contains(q.uid() + ">" + u.getString("id")), q.i("p"))));
        s.on("Video.user_info", q -> {
            JSONObject u = st.pub(st.user(q.s("user_uid")), q.uid());
            return ok(new JSONObject().fluentPut("like", u.get("give")).fluentPut("fans", u.get("fans"))
                    .fluentPut("follow", u.get("follow")).fluentPut("friends", u.getIntValue("good_friends") == 1 ? 1 : 0));
        });
        s.on("User.getContributeList", q -> {
            List<JSONObject> all = new ArrayList<>(st.users.values());
            all.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("experience")));
            return ok(pubs(Store.page(all, q.i("p"), 20), q.user));
        });

        friends(s);
        videos(s);
        wallet(s);
    }

    private void friends(Server s) {
        s.on("User.friends", q -> {
            // StandardSequence is a cursor: the 1-based position of the next friend; other text filters by name.
            String cursor = q.s("StandardSequence");
            boolean numeric = cursor.matches("\\d+");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject u : st.users.values()) {
                if (st.isFriend(q.uid(), u.getString("id")) && (numeric || u.getString("user_nicename").contains(cursor))) {
                    mine.add(u);
                }
            }
            mine.sort(Comparator.comparing((JSONObject u) -> u.getString("user_nicename")));
            int from = numeric ? Math.max(Integer.parseInt(cursor), 1) : 1;
            JSONArray page = pubs(mine.subList(Math.min(from - 1, mine.size()), Math.min(from + 19, mine.size())), q.user);
            return ok(new JSONObject().fluentPut("user", page).fluentPut("StandardSequence", String.valueOf(from + page.size())));
        });
        s.on("User.hxfriends", q -> {
            String to = q.s("member_id");
            st.user(to);
            if (to.equals(q.uid()) || st.isFriend(q.uid(), to)) {
                throw new Fail(1001, "你们已经是好友了");
            }
            for (JSONObject r : st.requests) {
                if (r.getIntValue("status") == 0 && q.uid().equals(r.getString("uid")) && to.equals(r.getString("member_id"))) {
                    return ok("已发送过申请", new JSONObject());
                }
            }
            st.requests.add(0, new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("member_id", to)
                    .fluentPut("status", 0).fluentPut("add_time", Store.now()));
            relay.push(to, "system", "friends");
            return ok("好友申请已发送", new JSONObject());
        });
        s.on("User.hxfriends_list", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : st.requests) {
                JSONObject from = st.users.get(r.getString("uid"));
                if (q.uid().equals(r.getString("member_id")) && from != null) {
                    out.add(Store.copy(r).fluentPut("avatar", from.get("avatar")).fluentPut("user_nicename", from.get("user_nicename")));
                }
            }
            // NewBuddyActivity counts these pages from 0.
            return ok(Store.page(out, q.i("p") + 1, 20));
        });
        s.on("User.hxfriends_handle", q -> {
            int status = q.i("status");
            for (JSONObject r : st.requests) {
                if (r.getString("id").equals(q.s("id")) && q.uid().equals(r.getString("member_id")) && r.getIntValue("status") == 0
                        && (status == 1 || status == 2)) {
                    r.put("status", status);
                    if (status == 1) {
                        st.friends.add(Store.pair(q.uid(), r.getString("uid")));
                    }
                    relay.push(r.getString("uid"), "system", "friends");
                    return ok(status == 1 ? "已添加好友" : "已拒绝", new JSONObject());
                }
            }
            throw new Fail(1001, "申请不存在或已处理");
        });
        s.on("User.delete_friends", q -> {
            if (!st.friends.remove(Store.pair(q.uid(), q.s("member_id")))) {
                throw new Fail(1001, "对方不是你的好友");
            }
            return ok("已删除", new JSONObject());
        });
        s.on("friend_search", q -> {
            String word = q.s("keyword");
            String viewer = q.user == null ? null : q.uid();
            JSONArray out = new JSONArray();
            for (JSONObject u : st.users.values()) {
                if (!word.isEmpty() && (u.getString("user_nicename").contains(word) || word.equals(u.getString("id")) || word.equals(u.getString("mobile")))) {
                    JSONObject p = st.pub(u, viewer);
                    out.add(new JSONObject().fluentPut("id", p.get("id")).fluentPut("avatar", p.get("avatar")).fluentPut("avatar_thumb", p.get("avatar"))
                            .fluentPut("user_nicename", p.get("user_nicename")).fluentPut("type", p.getIntValue("good_friends") == 1 ? 1 : 0)
                            .fluentPut("isApplyed", p.getIntValue("good_friends") == 3));
                }
            }
            return ok(Store.page(out, q.i("page"), 10));
        });
        s.on("User.applys", q -> {
            JSONObject me = q.me();
            int asks = 0;
            for (JSONObject r : st.requests) {
                asks += r.getIntValue("status") == 0 && q.uid().equals(r.getString("member_id")) ? 1 : 0;
            }
            return ok(new JSONObject().fluentPut("friends", asks)
                    .fluentPut("system", notices(q).stream().filter(n -> n.getIntValue("id") > me.getIntValue("_readNotice")).count())
                    .fluentPut("comment", myComments(q).stream().filter(c -> c.getIntValue("id") > me.getIntValue("_readComment")).count()));
        });
        s.on("Message.GetList", this::noticeList);
        s.on("User.system_list", this::noticeList);
    }

    private void videos(Server s) {
        s.on("Video.GetVideoList", q -> ok(videos(q, v -> q.s("area").isEmpty() || q.s("area").equals(v.getString("area"))
                || v.getString("city").contains(q.s("area")), q.i("p"))));
        s.on("Video.getHomeVideo", q -> ok(videos(q, v -> v.getString("uid").equals(q.s("touid")), q.i("p"))));
        s.on("User.video_collection_list", q -> ok(videos(q, v -> st.collects.contains(owner(q) + ":" + v.getString("id")), q.i("p"))));
        s.on("User.video_collection_list_like", q -> ok(videos(q, v -> st.likes.contains(owner(q) + ":" + v.getString("id")), q.i("p"))));
        s.on("Video.AddLike", q -> {
            String vid = video(q.s("videoid")).getString("id");
            String key = q.uid() + ":" + vid;
            boolean liked = st.likes.add(key) || !st.likes.remove(key);
            return ok(array(new JSONObject().fluentPut("likes", String.valueOf(st.count(st.likes, "", ":" + vid))).fluentPut("islike", liked ? "1" : "0")));
        });
        s.on("Video.submit_answers", q -> {
            // Sent only for a right answer; the reward is paid once per user and video.
            JSONObject v = video(q.s("question_id"));
            if (v.get("Question") == null || !st.rewarded.add(q.uid() + ":" + v.getString("id"))) {
                return ok(new JSONObject());
            }
            q.me().put("coin", q.me().getIntValue("coin") + 10);
            return ok("答对了", new JSONObject().fluentPut("numbner", 10).fluentPut("pay_type", 0));
        });
        s.on("Video.voideo_label", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : st.labels) {
                out.add(Store.copy(l).fluentPut("number", String.valueOf(st.topics.stream().filter(t -> l.getString("name").equals(t.getString("label"))).count())));
            }
            return ok(out);
        });
        s.on("Video.uploadvideo", q -> {
            JSONObject t = new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("addtime", Store.now())
                    .fluentPut("status", "0").fluentPut("audit_status", "0").fluentPut("reason", "");
            for (String k : new String[]{"href", "title", "label", "describes", "correct", "address"}) {
                t.put(k, q.s(k));
            }
            int answers = 0;
            for (int i = 1; i <= 4; i++) {
                String a = q.s("answer" + i);
                t.put("answer" + i, a.isEmpty() ? "null" : a);
                answers += a.isEmpty() || "null".equals(a) ? 0 : 1;
            }
            if (t.getString("describes").isEmpty() || answers < 2 || "null".equals(t.getString(t.getString("correct")))) {
                throw new Fail(1001, "请填写题目、至少两个选项和正确答案");
            }
            for (String k : new String[]{"cumulative_income_y", "cumulative_delivery_y", "cumulative_income_j", "cumulative_delivery_j"}) {
                t.put(k, "0");
            }
            st.topics.add(0, t);
            return ok("提交成功，等待审核", new JSONObject());
        });
        s.on("Video.my_ques", q -> ok(Store.page(mine(st.topics, q), q.i("p"), 20)));
        s.on("Video.my_users_video_comments", q -> {
            List<JSONObject> all = myComments(q);
            JSONArray out = new JSONArray();
            for (JSONObject c : all) {
                JSONObject from = st.users.get(c.getString("uid"));
                JSONObject v = find(st.videos, c.getString("videoid"));
                out.add(Store.copy(c).fluentPut("user_nicename", from == null ? "" : from.get("user_nicename"))
                        .fluentPut("avatar", from == null ? "" : from.get("avatar")).fluentPut("href", v == null ? "" : v.get("href")));
            }
            all.forEach(c -> q.me().put("_readComment", Math.max(q.me().getIntValue("_readComment"), c.getIntValue("id"))));
            return ok(Store.page(out, q.i("p"), 20));
        });
        s.on("Video.setCollect", q -> {
            String key = q.uid() + ":" + video(q.s("videoid")).getString("id");
            boolean collected = st.collects.add(key) || !st.collects.remove(key);
            return ok(array(new JSONObject().fluentPut("collect", collected ? 1 : 0)));
        });
        s.on("Video.addShare", q -> {
            q.me();
            JSONObject v = video(q.s("videoid"));
            v.put("shares", String.valueOf(v.getIntValue("shares") + 1));
            return ok(array(new JSONObject().fluentPut("shares", v.getString("shares"))));
        });
        s.on("Video.del", q -> {
            JSONObject v = video(q.s("videoid"));
            if (!q.uid().equals(v.getString("uid"))) {
                throw new Fail(1001, "只能删除自己的视频");
            }
            st.videos.remove(v);
            return ok("删除成功", new JSONArray());
        });
        s.on("Video.report", q -> {
            if (q.s("content").isEmpty()) {
                throw new Fail(1001, "请选择举报理由");
            }
            st.reports.add(new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid())
                    .fluentPut("videoid", video(q.s("videoid")).getString("id")).fluentPut("content", q.s("content")).fluentPut("addtime", Store.now()));
            return ok("举报成功", new JSONArray());
        });
        s.on("Music.hotLists", q -> ok(Store.page(st.music, q.i("p"), 20)));
        s.on("Video.getComments", q -> {
            String vid = video(q.s("videoid")).getString("id");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : st.comments) {
                if (vid.equals(c.getString("videoid"))) {
                    all.add(0, c);
                }
            }
            JSONArray rows = new JSONArray();
            for (Object o : Store.page(all, q.i("p"), 20)) {
                JSONObject c = (JSONObject) o;
                JSONObject from = st.users.get(c.getString("uid"));
                JSONObject to = "0".equals(c.getString("parentid")) ? null : st.users.get(c.getString("touid"));
                rows.add(Store.copy(c).fluentPut("user_nicename", from == null ? "" : from.get("user_nicename"))
                        .fluentPut("avatar", from == null ? "" : from.get("avatar")).fluentPut("touser_nicename", to == null ? "" : to.get("user_nicename"))
                        .fluentPut("islike", q.user != null && st.commentLikes.contains(q.uid() + ":" + c.getString("id")) ? "1" : "0"));
            }
            return ok(array(new JSONObject().fluentPut("comments", String.valueOf(all.size())).fluentPut("commentlist", rows)));
        });
        s.on("Video.setComment", q -> {
            // A reply goes to the author of the comment it answers, in that comment's thread.
            JSONObject v = video(q.s("videoid"));
            String vid = v.getString("id");
            String type = q.s("type").isEmpty() ? "1" : q.s("type");
            String parentId = q.s("parentid").isEmpty() ? "0" : q.s("parentid");
            JSONObject parent = "0".equals(parentId) ? null : find(st.comments, parentId);
            if (q.s("content").isEmpty() || !type.matches("[1-4]")) {
                throw new Fail(1001, "请输入评论内容");
            }
            if (parent == null && !"0".equals(parentId)) {
                throw new Fail(1001, "评论不存在");
            }
            st.comments.add(new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid())
                    .fluentPut("touid", parent == null ? v.getString("uid") : parent.getString("uid")).fluentPut("videoid", vid)
                    .fluentPut("commentid", parent == null ? "0" : "0".equals(parent.getString("commentid")) ? parentId : parent.getString("commentid"))
                    .fluentPut("parentid", parentId).fluentPut("content", q.s("content")).fluentPut("likes", "0")
                    .fluentPut("addtime", Store.now()).fluentPut("at_info", "").fluentPut("type", type));
            return ok(array(new JSONObject().fluentPut("comments", String.valueOf(st.comments.stream().filter(c -> vid.equals(c.getString("videoid"))).count()))));
        });
        s.on("Video.addCommentLike", q -> {
            JSONObject c = find(st.comments, q.s("commentid"));
            if (c == null) {
                throw new Fail(1001, "评论不存在");
            }
            String key = q.uid() + ":" + c.getString("id");
            boolean liked = st.commentLikes.add(key) || !st.commentLikes.remove(key);
            c.put("likes", String.valueOf(c.getIntValue("likes") + (liked ? 1 : -1)));
            return ok(array(new JSONObject().fluentPut("likes", c.getString("likes")).fluentPut("islike", liked ? "1" : "0")));
        });
        s.on("Video.setVideo", q -> {
            // A recorded video: its file and cover are already in the store; it is shown at once.
            if (q.s("href").isEmpty() || q.s("thumb").isEmpty()) {
                throw new Fail(1001, "请先上传视频");
            }
            JSONObject music = find(st.music, q.s("music_id"));
            String city = q.me().getString("city");
            st.videos.add(new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("title", q.s("title"))
                    .fluentPut("thumb", q.s("thumb")).fluentPut("href", q.s("href")).fluentPut("views", "0").fluentPut("shares", "0")
                    .fluentPut("addtime", String.valueOf(Store.now())).fluentPut("city", city == null ? "" : city).fluentPut("area", "")
                    .fluentPut("status", 1).fluentPut("musicId", music == null ? 0 : music.getIntValue("id")).fluentPut("musicInfo", music));
            return ok("发布成功", new JSONArray());
        });
        s.on("Video.getQiniuToken", q -> {
            // The store's SDK reads a token as access key, signature and a URL-safe Base64 policy with a scope and a deadline.
            String policy = new JSONObject().fluentPut("scope", "xjg").fluentPut("deadline", Store.now() + 3600).toJSONString();
            String token = "up-" + q.uid() + ":" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            st.uploadTokens.add(token);
            return ok(array(new JSONObject().fluentPut("token", token)));
        });
    }

    private void wallet(Server s) {
        s.on("User.users_present", q -> ok(Store.page(mine(st.gifts, q), q.i("p"), 20)));
        s.on("User.present_lists", q -> ok(Store.page(st.gifts, q.i("p"), 20)));
        s.on("User.receive_present", q -> {
            JSONObject g = find(mine(st.gifts, q), q.s("id"));
            if (g == null || !"0".equals(g.getString("status"))) {
                throw new Fail(1001, "奖品不存在或已领取");
            }
            if ("3".equals(g.getString("present_type")) && find(mine(st.addresses, q), q.s("address_id")) == null) {
                throw new Fail(1001, "请先填写收货地址");
            }
            g.put("status", "1");
            q.me().put("votes", q.me().getIntValue("votes") + g.getIntValue("money"));
            return ok("领取成功", new JSONObject());
        });
        s.on("User.address_list", q -> {
            List<JSONObject> mine = mine(st.addresses, q);
            mine.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("def"))));
            return ok(mine.isEmpty() ? new JSONArray() : mine.get(0));
        });
        s.on("User.add_address", this::saveAddress);
        s.on("User.edit_address", this::saveAddress);
        s.on("User.getProfit", q -> {
            int votes = q.me().getIntValue("votes");
            return ok(array(new JSONObject().fluentPut("votes", String.valueOf(votes)).fluentPut("coin", q.me().getIntValue("coin"))
                    .fluentPut("tips", "每100金币可提现1元").fluentPut("cash_rate", 100).fluentPut("votestotal", votes).fluentPut("total", votes / 100.0)));
        });
        s.on("User.getBalance", q -> ok(array(new JSONObject().fluentPut("coin", q.me().getIntValue("coin")).fluentPut("rules", st.seed.get("rules"))
                .fluentPut("paylist", JSON.parseArray("[{\"id\":\"ali\",\"name\":\"支付宝\",\"href\":\"\"},{\"id\":\"wx\",\"name\":\"微信支付\",\"href\":\"\"}]"))
                .fluentPut("aliapp_partner", "").fluentPut("aliapp_seller_id", "").fluentPut("aliapp_key_android", "").fluentPut("wx_appid", ""))));
        s.on("User.vip_list", q -> {
            q.me();
            return ok(st.seed.get("vips"));
        });
        // Orders stay unpaid: no payment service confirms them here.
        s.on("Charge.getAliOrder", this::order);
        s.on("Charge.getWxOrder", this::order);
        s.on("User.setCash", q -> {
            int votes = q.i("cashvote");
            if (votes <= 0 || votes > q.me().getIntValue("votes")) {
                throw new Fail(1001, "可提现金币不足");
            }
            JSONObject account = find(mine(st.accounts, q), q.s("accountid"));
            if (account == null) {
                throw new Fail(1001, "请选择提现账户");
            }
            checkCode("cash", q.s("phone"), q.s("code"));
            q.me().put("votes", q.me().getIntValue("votes") - votes);
            st.bills.add(0, new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("type", "cash").fluentPut("votes", String.valueOf(votes))
                    .fluentPut("money", String.valueOf(votes / 100.0)).fluentPut("status", "0").fluentPut("account", account.get("account")).fluentPut("addtime", Store.now()));
            return ok("提现申请已提交", new JSONArray());
        });
        s.on("User.GetUserAccountList", q -> ok(mine(st.accounts, q)));
        s.on("User.SetUserAccount", q -> {
            if (q.s("account").isEmpty() || q.s("name").isEmpty()) {
                throw new Fail(1001, "请填写账号和姓名");
            }
            JSONObject a = new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("account", q.s("account"))
                    .fluentPut("name", q.s("name")).fluentPut("account_bank", q.s("account_bank")).fluentPut("type", q.s("type"));
            st.accounts.add(a);
            return ok(array(a));
        });
        s.on("User.delUserAccount", q -> {
            if (!st.accounts.remove(find(mine(st.accounts, q), q.s("id")))) {
                throw new Fail(1001, "账户不存在");
            }
            return ok(new JSONArray());
        });
        // Service names of the two ledgers (VideoHttpUtil is missing): p, date (yyyy-MM-dd, its month counts).
        s.on("User.coin_bill", q -> bill(q, "coin"));
        s.on("User.cash_bill", q -> bill(q, "cash"));
        s.on("Samecity.messages", q -> {
            if (q.s("phone").isEmpty() || q.s("address").isEmpty()) {
                throw new Fail(1001, "请填写联系电话和地址");
            }
            st.leads.add(new JSONObject(new java.util.HashMap<String, Object>(q.p)).fluentPut("uid", q.uid()).fluentPut("addtime", Store.now()));
            return ok("提交成功，我们会尽快联系你", new JSONObject());
        });
    }

    private JSONObject sendCode(Req q, String purpose, Boolean mustBeNew) {
        String mobile = q.s("mobile");
        String sign = q.s("sign");
        if (!sign.equalsIgnoreCase(Server.md5("mobile=" + mobile + "&YOUR_API_SIGN_KEY"))
                && !sign.equalsIgnoreCase(Server.md5("mobile=" + mobile + "&YOUR_SIGN_KEY"))) {
            throw new Fail(1001, "签名错误");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(1002, "请输入正确的手机号");
        }
        if (mustBeNew != null && mustBeNew == (byMobile(mobile) != null)) {
            throw new Fail(1003, mustBeNew ? "该手机号已注册" : "该手机号未注册");
        }
        st.codes.put(purpose + ":" + mobile, TEST_CODE);
        return ok("验证码已发送（测试环境验证码：" + TEST_CODE + "）", new JSONObject());
    }

    private void checkCode(String purpose, String mobile, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(purpose + ":" + mobile))) {
            throw new Fail(1004, "验证码错误");
        }
        st.codes.remove(purpose + ":" + mobile);
    }

    private static JSONObject online(Req q, int status) {
        q.me().put("online_status", status);
        return ok(new JSONObject());
    }

    private static String password(Req q) {
        String pass = q.s("user_pass");
        if (pass.isEmpty() || !pass.equals(q.s("user_pass2"))) {
            throw new Fail(1005, "两次输入的密码不一致");
        }
        return pass;
    }

    private JSONObject register(Req q) {
        String mobile = q.s("user_login");
        String pass = password(q);
        if (byMobile(mobile) != null) {
            throw new Fail(1003, "该手机号已注册");
        }
        checkCode("reg", mobile, q.s("code"));
        String id = st.id();
        st.users.put(id, new JSONObject().fluentPut("id", id).fluentPut("user_nicename", "用户" + mobile.substring(mobile.length() - 4))
                .fluentPut("mobile", mobile).fluentPut("avatar", "").fluentPut("sex", 0).fluentPut("signature", "")
                .fluentPut("coin", 0).fluentPut("votes", 0).fluentPut("experience", 0).fluentPut("_pass", pass));
        return ok("注册成功", new JSONObject());
    }

    private JSONObject loginByThird(Req q) {
        String openid = q.s("openid");
        if (openid.isEmpty() || !q.s("sign").equalsIgnoreCase(Server.md5("openid=" + openid + "&YOUR_SIGN_KEY"))) {
            throw new Fail(1001, "签名错误");
        }
        String key = q.s("type") + ":" + openid;
        for (JSONObject u : st.users.values()) {
            if (key.equals(u.getString("_openid"))) {
                return ok(array(st.pub(u, u.getString("id")).fluentPutAll(session(q, u, 0))));
            }
        }
        String id = st.id();
        JSONObject u = new JSONObject().fluentPut("id", id).fluentPut("user_nicename", q.s("nicename")).fluentPut("avatar", q.s("avatar"))
                .fluentPut("mobile", "").fluentPut("sex", 0).fluentPut("signature", "").fluentPut("coin", 0).fluentPut("votes", 0)
                .fluentPut("experience", 0).fluentPut("_pass", "").fluentPut("_openid", key);
        st.users.put(id, u);
        return ok(array(st.pub(u, id).fluentPutAll(session(q, u, 1))));
    }

    /** Issues a new token; the previous one stops working. */
    private static JSONObject session(Req q, JSONObject u, int isreg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("_token", token);
        q.user = u;
        return new JSONObject().fluentPut("id", u.getString("id")).fluentPut("token", token).fluentPut("isreg", isreg).fluentPut("isagent", 0);
    }

    private JSONObject byMobile(String mobile) {
        for (JSONObject u : st.users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    private String owner(Req q) {
        return q.s("touid").isEmpty() ? q.uid() : q.s("touid");
    }

    private JSONObject video(String id) {
        JSONObject v = find(st.videos, id);
        if (v == null) {
            throw new Fail(1001, "视频不存在");
        }
        return v;
    }

    private JSONArray videos(Req q, Predicate<JSONObject> filter, int p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject v : st.videos) {
            if (v.getIntValue("status") == 1 && filter.test(v)) {
                all.add(v);
            }
        }
        all.sort(Comparator.comparingLong((JSONObject v) -> -v.getLongValue("addtime")));
        JSONArray out = new JSONArray();
        for (Object v : Store.page(all, p, 10)) {
            out.add(st.video((JSONObject) v, q.user == null ? null : q.uid()));
        }
        return out;
    }

    private JSONArray users(Req q, Predicate<JSONObject> filter, int p) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : st.users.values()) {
            if (filter.test(u)) {
                all.add(u);
            }
        }
        return pubs(Store.page(all, p, 20), q.me());
    }

    private JSONArray pubs(List<?> users, JSONObject viewer) {
        JSONArray out = new JSONArray();
        for (Object u : users) {
            out.add(st.pub((JSONObject) u, viewer == null ? null : viewer.getString("id")));
        }
        return out;
    }

    private List<JSONObject> notices(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : st.notices) {
            if ("0".equals(n.getString("uid")) || q.uid().equals(n.getString("uid"))) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject n) -> -n.getIntValue("id")));
        return out;
    }

    private JSONObject noticeList(Req q) {
        List<JSONObject> all = notices(q);
        all.forEach(n -> q.me().put("_readNotice", Math.max(q.me().getIntValue("_readNotice"), n.getIntValue("id"))));
        return ok(Store.page(all, q.i("p"), 20));
    }

    private List<JSONObject> myComments(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.comments) {
            if (q.uid().equals(c.getString("touid"))) {
                out.add(0, c);
            }
        }
        return out;
    }

    private JSONObject saveAddress(Req q) {
        if (q.s("name").isEmpty() || q.s("phone").isEmpty() || q.s("address").isEmpty()) {
            throw new Fail(1001, "请填写收货人、电话和地址");
        }
        JSONObject a = q.s("id").isEmpty() ? null : find(mine(st.addresses, q), q.s("id"));
        if (a == null) {
            if (!q.s("id").isEmpty()) {
                throw new Fail(1001, "地址不存在");
            }
            a = new JSONObject().fluentPut("id", st.id()).fluentPut("uid", q.uid()).fluentPut("add_time", String.valueOf(Store.now()));
            st.addresses.add(a);
        }
        for (String k : new String[]{"province", "city", "area", "address", "phone", "name"}) {
            a.put(k, q.s(k));
        }
        boolean def = "1".equals(q.s("default")) || mine(st.addresses, q).size() == 1;
        if (def) {
            mine(st.addresses, q).forEach(other -> other.put("def", "0"));
        }
        a.put("def", def ? "1" : "0");
        return ok("保存成功", new JSONObject());
    }

    private JSONObject order(Req q) {
        if (q.i("money") <= 0) {
            throw new Fail(1001, "金额错误");
        }
        // An order is a bill from the start, unpaid (status 0): a coin recharge (pay_type 0) shows in the coin bill.
        JSONObject o = new JSONObject().fluentPut("id", st.id()).fluentPut("orderno", q.uid() + "_" + Store.now() + "_" + st.id())
                .fluentPut("uid", q.uid()).fluentPut("money", q.s("money")).fluentPut("coin", q.s("coin")).fluentPut("changeid", q.s("changeid"))
                .fluentPut("type", "0".equals(q.s("pay_type")) ? "coin" : "vip").fluentPut("status", "0").fluentPut("addtime", Store.now());
        st.bills.add(0, o);
        return ok(array(new JSONObject().fluentPut("orderid", o.get("orderno"))));
    }

    private JSONObject bill(Req q, String type) {
        String month = q.s("date").length() >= 7 ? q.s("date").substring(0, 7) : "";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM");
        List<JSONObject> rows = new ArrayList<>();
        double sum = 0;
        for (JSONObject b : mine(st.bills, q)) {
            if (type.equals(b.getString("type")) && format.format(new java.util.Date(b.getLongValue("addtime") * 1000)).equals(month)) {
                rows.add(b);
                // Recharges count once paid (status 1), as their rows show; withdrawals count as asked.
                sum += "cash".equals(type) || "1".equals(b.getString("status")) ? b.getDoubleValue("money") : 0;
            }
        }
        return ok(new JSONObject().fluentPut("list", Store.page(rows, q.i("p"), 20)).fluentPut("sum", String.valueOf(sum)));
    }

    private static List<JSONObject> mine(List<JSONObject> all, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            if (q.uid().equals(o.getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject find(List<JSONObject> all, String id) {
        for (JSONObject o : all) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static JSONArray array(Object... items) {
        return new JSONArray(new ArrayList<>(Arrays.asList(items)));
    }
}
