// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Overlay: something shown on the map (here only markers).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
