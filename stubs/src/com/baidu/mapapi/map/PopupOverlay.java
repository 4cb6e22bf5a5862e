// Stand-in for the Baidu SDK class PopupOverlay: the project only keeps a field of this type.
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
}
