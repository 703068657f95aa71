/*
 * Client for the topic and vote requests: topic pages, a topic's comments, posting a comment, vote
 * pages, a vote's options, casting a vote and a vote's result. Each method fills the inherited
 * params, url and callback fields, then passes this object to doRequest. The constants hold full
 * URLs, while parseResponse matches the reply's "act" against their path parts and stores the
 * parsed value in the inherited data field.
 */
package com.pelrevan.module.topic.model;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

/**
 *Class description:
 *1.话题列表、评论列表、发表评论
 *2.投票列表、投票选项、提交投票、投票结果
 */
public class TopicAuth extends AuthBase {
    private static Logger log= Logger.getInstance(TopicAuth.class);
    /*话题列表*/
    private static final String KEY_TOPIC_LIST="https://203.0.113.10:18443/jkrservice/app/ssl/topic/v1/list";
    /*话题评论列表*/
    private static final String KEY_TOPIC_COMMENTS="https://203.0.113.10:18443/jkrservice/app/ssl/topic/v1/commentlist";
    /*发表评论*/
    private static final String KEY_TOPIC_COMMENT="https://203.0.113.10:18443/jkrservice/app/ssl/topic/v1/comment";
    /*投票列表*/
    private static final String KEY_VOTE_LIST="https://203.0.113.10:18443/jkrservice/app/ssl/vote/v1/list";
    /*投票选项*/
    private static final String KEY_VOTE_OPTIONS="https://203.0.113.10:18443/jkrservice/app/ssl/vote/v1/options";
    /*提交投票*/
    private static final String KEY_VOTE_SUBMIT="https://203.0.113.10:18443/jkrservice/app/ssl/vote/v1/submit";
    /*投票结果*/
    private static final String KEY_VOTE_RESULT="https://203.0.113.10:18443/jkrservice/app/ssl/vote/v1/result";

    /**
     * Both tag and context are stored; a null context is logged as "null".
     */
    public TopicAuth(String TAG, Context activity){
        log.d("TopicAuth#constructor TAG=%s,Activity=%s",TAG,activity==null?"null":activity.getClass().getSimpleName());
        tag=TAG;
        context=activity;
    }

    /**
     * 获取话题列表
     * @param page 当前页
     * @param callback
     */
    public void getTopicPager(int page, ResponseCallback callback){
        log.d("TopicAuth#getTopicPager page=%d",page);
        // page goes out as "pageno"; the reply becomes a TopicPager.
        params.put("pageno", String.valueOf(page));
        url=KEY_TOPIC_LIST;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取投票列表
     * @param page 当前页
     * @param callback
     */
    public void getVotePager(int page, ResponseCallback callback){
        log.d("TopicAuth#getVotePager page=%d",page);
        // page goes out as "pageno"; the reply is parsed by VotePager.parse.
        params.put("pageno", String.valueOf(page));
        url=KEY_VOTE_LIST;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取话题评论
     * @param id 话题ID
     * @param page 当前页
     * @param callback
     */
    public void getTopicComments(String id, int page, ResponseCallback callback){
        log.d("TopicAuth#getTopicComments id=%s,page=%d",id,page);
        // The topic id is sent as given with the page; the reply becomes a CommentPager.
        params.put("topicid", id);
        params.put("pageno", String.valueOf(page));
        url=KEY_TOPIC_COMMENTS;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 发表评论
     * @param id 话题ID
     * @param content 评论内容
     * @param callback
     */
    public void submitComment(String id, String content, ResponseCallback callback){
        log.d("TopicAuth#submitComment id=%s,content=%s",id,content);
        params.put("topicid", id);
        // Any reply whose act matches parses to true.
        params.put("content", content);
        url=KEY_TOPIC_COMMENT;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取投票选项
     * @param id 投票ID
     * @param callback
     */
    public void getVoteOptions(String id, ResponseCallback callback){
        log.d("TopicAuth#getVoteOptions id=%s",id);
        // The vote id is sent as given; the options come back through VoteOption.parseList.
        params.put("voteid", id);
        url=KEY_VOTE_OPTIONS;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 提交投票
     * @param id 选项ID
     * @param callback
     */
    public void submitVote(long id, ResponseCallback callback){
        log.d("TopicAuth#submitVote id=%d",id);
        // This takes one option's id, not the vote id that getVoteOptions and getVoteResult take.
        params.put("optionid", String.valueOf(id));
        url=KEY_VOTE_SUBMIT;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取投票结果
     * @param id 投票ID
     * @param callback
     */
    public void getVoteResult(String id, ResponseCallback callback){
        log.d("TopicAuth#getVoteResult id=%s",id);
        params.put("voteid", id);
        url=KEY_VOTE_RESULT;
        this.callback=callback;
        // The reply is parsed by VoteResult.parse.
        doRequest(this);
    }

    /**
     * 解析请求结果
     *
     * @param response
     */
    public Object parseResponse(JSONObject response) {
        // A missing "act" gives "", which matches no case, so data is returned as it was before.
        switch(response.optString("act")){
            case "/jkrservice/app/ssl/topic/v1/list":
                // TopicPager.parse gives null when the reply has no "data" object, and data then
                // becomes null.
                data=TopicPager.parse(response);
                break;
            case "/jkrservice/app/ssl/topic/v1/commentlist":
                data=CommentPager.parse(response);
                break;
            case "/jkrservice/app/ssl/vote/v1/list":
                data=VotePager.parse(response);
                break;
            case "/jkrservice/app/ssl/vote/v1/options":
                data=VoteOption.parseList(response);
                break;
            case "/jkrservice/app/ssl/vote/v1/result":
                data=VoteResult.parse(response);
                break;
            case "/jkrservice/app/ssl/topic/v1/comment":
            case "/jkrservice/app/ssl/vote/v1/submit":
                // Posting a comment and casting a vote parse to true for any reply whose act
                // matches, whatever its body.
                data=true;
                break;
            default:
                break;
        }
        return data;
    }
}
