// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Overlay: something shown on the map (here markers and polylines).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
