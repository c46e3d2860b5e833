package com.fennotec.model;

/**
 * 我的返回主页-评论列表
 */
public class MyMomentComment extends Result {

}
