/*
 * Click listener that first calls c.a().k() and c.a().a(5000). It then starts a search through one
 * of the owner's accessors, or calls the owner's j() when the route guide state machine is already
 * in "SpaceSearch".
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.a.c;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

/** 
 * 功能：沿途搜索按钮的点击监听事件
 */
class l implements View.OnClickListener {
		
		final i b;
		final Context a;
		
		l(i owner, Context context) {
			this.b = owner;
			this.a = context;
		}
		
		@Override
		public void onClick(View v) {
			c.a().k();
			c.a().a(5 * 1000);
			
			// 如果当前已经处于沿途搜索界面状态则不在进行搜索
			if( !"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState()) ) {
				// Locate mode 2 uses accessor access$2500; any other mode uses access$2800.
				if( BNavConfig.pRGLocateMode == 2 ) {
					i.access$2500(b, a);
				} else {
					i.access$2800(b, a);
				}
			}else {
				b.j();
			}
			
		}
	}
