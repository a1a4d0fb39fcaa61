/*
 * Keeps a small, draggable message badge floating over other apps for as long as stored chat
 * messages exist. onCreate adds the 200x200 overlay near the bottom-right corner. Each start
 * command refreshes the count from StorageManager and stops the service once no messages remain.
 * Tapping the badge without dragging it opens a list dialog of the stored messages keyed by order,
 * and choosing an entry opens the chat notify screen for that contact. onDestroy removes the
 * overlay.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetor.merchant.R;

import java.util.Iterator;
import java.util.Map;

import unnamed.ChatManager;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.StorageManager;
import unnamed.TextFields;

public class MsgWindowService extends Service {
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private View msgView;
    private boolean running = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Example: on a 1080x1920 screen, the 200 px square sits at x 820 and y 1320, which is 60
        // px from the right edge and 400 px from the bottom.
        showFloatView(400, 60);
        super.onCreate();
    }
    
    
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	// onCreate runs before the first onStartCommand, so the view already exists when the count
    	// is first written.
    	updateCount();
		return super.onStartCommand(intent, flags, startId);
	}
    

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }

    protected void showFloatView(int bottom, int right) {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        inflater =  (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        msgView = inflater.inflate(R.layout.window_service_dialog_floatview, null);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        	layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
        	layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key input stays with the app underneath; touches outside the badge
        // pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = 200;
        layoutParams.height = 200;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        layoutParams.x = screenWidth - 200 - right;
        layoutParams.y = screenHeight - 200 - bottom;
        // The transparent background means only the layout's own content is drawn.
        msgView.setBackgroundColor(0x00000000);
        msgView.setVisibility(View.VISIBLE);
        msgView.setOnTouchListener(new View.OnTouchListener() {
            int startX, startY;
            float downX, downY;
            int moveState = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                // While no drag is in progress, each event records the window position again, so
                // the tap test at ACTION_UP compares against where the gesture began.
                if (moveState == 0) {
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    downX = x;
                    downY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // x and y are relative to the view, which moves with the window, so only a
                    // third of the finger's offset from the down point is added per event.
                    // Example: an offset of 30 px moves the window 10 px.
                    layoutParams.x += ((int) (x - downX)) / 3;
                    layoutParams.y += ((int) (y - downY)) / 3;
                    moveState = 1;
                    windowManager.updateViewLayout(msgView, layoutParams);
                } else if (action == MotionEvent.ACTION_UP) {
                    int newX = layoutParams.x, newY = layoutParams.y;
                    // A gesture that stays within 20 px on both axes is a tap. Otherwise moveState
                    // returns to 0, so the next gesture records a fresh start position.
                    if (Math.abs(startX - newX) <= 20 && Math.abs(startY - newY) <= 20) {
                        showMessageList();
                    } else {
                        moveState = 0;
                    }
                }
                return true;
            }
        });
        windowManager.addView(msgView, layoutParams);
    }


    protected void showMessageList() {
    	Map<String, TextFields> messages = StorageManager.loadEmMessageMap();
    	// With nothing left to list, the badge has no purpose, so the service stops itself.
    	if (messages == null || messages.size() == 0) {
    		stopSelf();
    		return;
    	}
    	// Both arrays are filled in the same iteration order, so an item index from the dialog
    	// maps back to its message key.
    	final String[] items = new String[messages.size()];
    	final String[] keys = new String[messages.size()];
		Iterator<String> ir = messages.keySet().iterator();
		int index = 0;
		while (ir.hasNext()) {
	    	String key = ir.next();
	    	keys[index] = key;
			items[index] = "订单：" + key;
			index++;
		}
    	DialogUtils2.showListDialog(getApplicationContext(), "消息列表", items, new DialogUtils2.ItemCallback() {
    		
    		@Override
    		public void onItemSelected(int which) {
    			if (keys.length > which) {
    				String key = keys[which];
    				if (!TextUtils.isEmpty(key)) {
    					TextFields contact = messages.get(key);
    					Long userId = null;
    					try {
    						// The title holds the contact's user id; if it is not a number, the
    						// error is logged and null is passed on as the id.
    						userId = Long.parseLong(contact.getTitle());
						} catch (Exception e) {
							ErrorLogger.log(e);
						}
    					if (contact != null) {
    						ChatManager.getInstance().openChatNotify(MsgWindowService.this, userId,
    								contact.getContent(), contact.getFooter(), contact.getSubtitle());
    					}
    				}
    			}

    		}
		}, true);

    }

    protected void removeFloatView() {
        if (windowManager != null && msgView != null) {
            windowManager.removeViewImmediate(msgView);
            msgView = null;
            windowManager = null;
        }
    }
    
    protected void updateCount() {
    	Map<String,TextFields> messages = StorageManager.loadEmMessageMap();
    	if (messages == null || messages.size() == 0) {
    		stopSelf();
    		return;
    	}
        // This step is skipped once removeFloatView has cleared the view.
        if (windowManager != null && msgView != null) {
        	// Counts above 9 show as "+". Example: 12 messages show "+", while 3 show "3".
        	if (messages.size() > 9) {
        		((TextView)msgView.findViewById(R.id.tv_msg_count)).setText("+");
        	} else {
        		((TextView)msgView.findViewById(R.id.tv_msg_count)).setText("" + messages.size());
        	}
        }
    }

}
