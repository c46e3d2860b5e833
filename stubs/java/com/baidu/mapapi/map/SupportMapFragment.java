/*
 * A small stand-in for the Baidu map SDK's SupportMapFragment, written for this project. The app
 * only names the type, so this is an empty placeholder.
 */
package com.baidu.mapapi.map;

public class SupportMapFragment {
}
