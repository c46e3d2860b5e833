package com.fennotec.model;

/*
 * 发布招聘职位信息
 * */
public class ReleaseRecruit {

}
