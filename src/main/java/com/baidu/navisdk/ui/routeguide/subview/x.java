/*
 * Map observer for u: a type 2 event 514 forwards its MotionEvent to u's tap handler, and a type 1
 * event 263 calls u.g() to commit the popup point; all other notifications are ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class x implements BNMapObserver {
		
		final u a;
		
		x(u owner) {
			this.a = owner;
		}
		
		public void update(BNSubject o, int type, int event, Object arg) {

			if (2 == type) {
				switch (event) {
				case 514: {
					MotionEvent motionEvent = (MotionEvent) arg;
					u.access$2500(a, motionEvent);
				}
					break;
				}
			}
			
			if (1 == type) {
				switch (event) {
				case 263: {
					a.g();
				}
					break;
				}
			}
		}
	}
