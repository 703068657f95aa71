// Stand-in server part: topics with their comments and likes, and votes (topic/v1/*, vote/v1/*).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seeded from seed/topic.json: {@code topics} [{id, title, content, goodnum, nickname, head,
 * createtime, pic}], {@code comments} [{id, topicid, nickname, head, content, createtime}]
 * (newest first) and {@code votes} [{id, title, content, pic, createtime, options[{optionid, opno,
 * content, vopnum}]}]. A topic's likes are the seeded goodnum plus its likers
 * (ContentEndpoints.likers kind 1); its commentnum counts its comments. A new comment comes first;
 * each user votes once per vote, and an option's vopnum is its seeded count plus its voters.
 */
public class TopicEndpoints {

	public static void register(StubServer server) {
		server.on("topic/v1/list", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray topics = server.seed("topic").optJSONArray("topics");
			for (int i = 0; i < topics.length(); i++) {
				JSONObject topic = ContentEndpoints.withLikes(server, req, 1, topics.optJSONObject(i));
				topic.put("commentnum", commentsOf(server, topic.optLong("id")).size());
				list.add(topic);
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.on("topic/v1/commentlist", req -> {
			List<JSONObject> list = commentsOf(server, topic(server, req.require("topicid")).optLong("id"));
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.onAuth("topic/v1/comment", req -> {
			JSONObject account = Accounts.of(server).current(req);
			JSONObject topic = topic(server, req.require("topicid"));
			List<JSONObject> comments = comments(server);
			JSONObject comment = new JSONObject();
			synchronized (comments) {
				comment.put("id", comments.size() + 1);
				comment.put("topicid", topic.optLong("id"));
				comment.put("uid", account.optLong("uid"));
				comment.put("nickname", account.optString("nickname"));
				comment.put("head", account.optString("pic"));
				comment.put("content", req.require("content"));
				comment.put("createtime", System.currentTimeMillis());
				comments.add(0, comment);
			}
			return true;
		});

		server.on("vote/v1/list", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray votes = server.seed("topic").optJSONArray("votes");
			for (int i = 0; i < votes.length(); i++) {
				JSONObject vote = counted(server, votes.optJSONObject(i));
				vote.remove("options");
				list.add(vote);
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.on("vote/v1/options", req -> counted(server, vote(server, req.require("voteid"))).get("options"));

		server.onAuth("vote/v1/submit", req -> {
			long optionId = Long.parseLong(req.require("optionid"));
			JSONArray votes = server.seed("topic").optJSONArray("votes");
			for (int i = 0; i < votes.length(); i++) {
				JSONArray options = votes.optJSONObject(i).optJSONArray("options");
				for (int j = 0; j < options.length(); j++) {
					if (options.optJSONObject(j).optLong("optionid") == optionId) {
						if (ballots(server, votes.optJSONObject(i).optLong("id")).putIfAbsent(req.userId(), optionId) != null) {
							throw StubServer.fail("您已经投过票了");
						}
						return true;
					}
				}
			}
			throw StubServer.fail("选项不存在");
		});

		server.on("vote/v1/result", req -> {
			JSONObject vote = counted(server, vote(server, req.require("voteid")));
			vote.remove("pic");
			return vote;
		});
	}

	/** A copy of the vote with each option's vopnum counting its voters, and the "total" of all. */
	private static JSONObject counted(StubServer server, JSONObject vote) throws Exception {
		JSONObject out = new JSONObject(vote.toString());
		Map<String, Long> ballots = ballots(server, vote.optLong("id"));
		JSONArray options = out.optJSONArray("options");
		int total = 0;
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = options.optJSONObject(i);
			int num = option.optInt("vopnum");
			for (Long chosen : ballots.values()) {
				if (chosen == option.optLong("optionid")) {
					num++;
				}
			}
			option.put("vopnum", num);
			total += num;
		}
		out.put("total", total);
		return out;
	}

	/** Each user's chosen option in one vote. */
	private static Map<String, Long> ballots(StubServer server, long voteId) {
		Map<Long, Map<String, Long>> all = server.state("ballots", ConcurrentHashMap::new);
		return all.computeIfAbsent(voteId, k -> new ConcurrentHashMap<String, Long>());
	}

	private static JSONObject topic(StubServer server, String id) {
		return find(server.seed("topic").optJSONArray("topics"), id, "话题不存在");
	}

	private static JSONObject vote(StubServer server, String id) {
		return find(server.seed("topic").optJSONArray("votes"), id, "投票不存在");
	}

	private static JSONObject find(JSONArray list, String id, String missing) {
		for (int i = 0; i < list.length(); i++) {
			if (String.valueOf(list.optJSONObject(i).optLong("id")).equals(id)) {
				return list.optJSONObject(i);
			}
		}
		throw StubServer.fail(missing);
	}

	private static List<JSONObject> commentsOf(StubServer server, long topicId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject comment : comments(server)) {
			if (comment.optLong("topicid") == topicId) {
				list.add(comment);
			}
		}
		return list;
	}

	/** Every comment, newest first. */
	public static List<JSONObject> comments(StubServer server) {
		return server.state("comments", () -> {
			List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();
			JSONArray seeded = server.seed("topic").optJSONArray("comments");
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				comments.add(seeded.optJSONObject(i));
			}
			return comments;
		});
	}
}
