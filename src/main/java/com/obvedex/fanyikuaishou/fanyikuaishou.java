/*
 * Runs the game's Cocos2d-x activity and routes static entry points to the billing SDK and to
 * per-feature instance methods. Each static on... method packs its arguments into a Bundle, sets
 * Message.what to a JNI_HANDLE_CALL ordinal and sends it to JNI_Handler. handleMessage maps the
 * ordinal back through handleCalls and calls the matching method on theApp, the shared instance
 * set in onCreate. Results return through the native methods: login sets the user ID and music
 * flag, payCallback reports payment outcome, and the exit dialog reports confirm or cancel.
 */
package com.obvedex.fanyikuaishou;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class fanyikuaishou extends Cocos2dxActivity{
	/**
	 * Ordinals of these constants travel as Message.what, so senders and handleMessage agree only
	 * because both take the number from this same enum.
	 */
	public  static enum JNI_HANDLE_CALL
    {
        PAY, 
        ADMOB_INIT,
        ADMOB_SHUTDOWN,
        ADMOB_VISIBLED,
        IAB_GETPRODUCTS,
        CB_SHOW,
        CB_SHOW_MORE,
        GAME_CENTER_INIT,
        SHOW_ACHIEVEMENT,
        SHOW_LEADERBOARD,
        REPORT_SCORE,
        REPORT_ACHIEVEMENT,
        CLOSE_GAME_CENTER,
        SHARE_POST,
        SET_PLUSONE_BUTTON,
        EXIT_GAME
        
    };
    
    /**
     * Indexed by Message.what: position i holds the constant whose ordinal is i, e.g.
     * handleCalls[0] is PAY.
     */
    public static JNI_HANDLE_CALL handleCalls[] = JNI_HANDLE_CALL.values();
    /**
     * handleMessage dereferences this without a null check, so no message may be handled before
     * onCreate assigns it.
     */
    public static fanyikuaishou theApp = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * handleMessage runs there whatever thread sent the message.
     */
    static Handler JNI_Handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // With sixteen constants, any what of 16 or more is dropped here instead of indexing
            // past the array.
            if (msg.what < handleCalls.length)
            {
                switch (handleCalls[msg.what])
                {
                    case PAY:
                        // Reads the keys onIAP_execPayment writes; a mismatched key yields 0 or
                        // null rather than an error.
                        theApp.execPayment(msg.getData().getInt("cost"),msg.getData().getString("productID"));
                        break;
                    
                    case ADMOB_INIT:
                        theApp.AdmobInit();
                        break;
                        
                    case ADMOB_SHUTDOWN:
                        theApp.AdmobShutdown();
                        break;
                        
                    case ADMOB_VISIBLED:
                        // flag arrives as 1 or 0 because the sender converts its boolean before
                        // storing it.
                        theApp.AdmobVisibled(msg.getData().getInt("flag"));
                        break;
                        
                    case SET_PLUSONE_BUTTON:
                        theApp.PlusOneButtonEnabled(msg.getData().getInt("flag"));
                        break;
                        
                    case CB_SHOW:
                        theApp.ShowFullScreenAD();
                        break;
                        
                    case CB_SHOW_MORE:
                        GameInterface.viewMoreGames(theApp);
                        break;
                        
                    case GAME_CENTER_INIT:
                        theApp.GameCenterInit();
                        break;
                        
                    case SHOW_ACHIEVEMENT:
                        theApp.ShowAchievement();
                        break;
                        
                    case SHOW_LEADERBOARD:
                        theApp.ShowLeaderboards();
                        break;
                        
                    case REPORT_SCORE:
                        theApp.ReportScore(msg.getData().getInt("SCORE"), msg.getData().getString("SCOREID"), msg.getData().getInt("NOTIFY"));
                        break;
                        
                    case REPORT_ACHIEVEMENT:
                        theApp.ReportAchievement(msg.getData().getInt("precent"), msg.getData().getString("achievementID"), msg.getData().getInt("NOTIFY"));
                        break;
                        
                    case CLOSE_GAME_CENTER:
                        theApp.CloseGameCenter();
                        break;
                        
                    case EXIT_GAME:
                    	theApp.OnExitGameDirect();
                    	break;
                    
                    // Any in-range constant without a case above lands here and is ignored.
                    default:
                    break;
                }
            }
        }
    };
    
    /**
     * Each native method must be resolved from a library loaded before its first call; the static
     * initializer loads "game" and the Application loads "megjb".
     */
    public native static void SetUserID(String szUserID);//将用户id绑定给cocos2d引擎
	public native static void onSetMusicEnbled(boolean bEnbled);
	public native static void onPaymentSuccessJNI();
	public native static void onPaymentFailJNI();
    public native static void onExitOkJNI();
    public native static void onExitCancelJNI();

    @Override
	public void onCreate(Bundle savedInstanceState) { 
		// Assigned before super.onCreate so theApp is already set for anything that runs during or
		// after the base activity's setup.
		theApp = this;
		super.onCreate(savedInstanceState);
    	// The login callback registered here is the only place the user ID and music setting are
    	// pushed to the engine.
    	GameInterface.initializeApp(this, null, null, null, null,
    			new GameInterface.ILoginCallback() {
    				@Override
    				public void onResult(int resultCode, String userID, Object object) {
    					// Only codes 1 and 2 bind userID; every other code, 22
    					// included, binds an empty ID. The music setting is pushed in every case.
    					if (2 == resultCode
    							|| 1 == resultCode) {
    						fanyikuaishou.SetUserID(userID);//此处实现userid与游戏的绑定
    						// isMusicEnabled is read when the callback fires, so the engine gets
    						// the SDK's setting at that moment.
    						fanyikuaishou.onSetMusicEnbled(GameInterface.isMusicEnabled());
    					} else if (22 == resultCode) {
    						fanyikuaishou.SetUserID("");
    						fanyikuaishou.onSetMusicEnbled(GameInterface.isMusicEnabled());
    					} else {
    						fanyikuaishou.SetUserID("");
    						fanyikuaishou.onSetMusicEnbled(GameInterface.isMusicEnabled());
    					}

    				}
    			});
	}
	
	public void execPayment(int cost,String productID)
	{
		// The charge outcome is not returned here; it arrives through payCallback, passed as the
		// last argument.
		GameInterface.doBilling(theApp, true, true, productID, "1234560123456789",payCallback);
	}
	
	/**
	 * Packs cost and productID under the keys the PAY case reads, then queues the message so
	 * doBilling runs on the handler's thread.
	 */
	static void onIAP_execPayment(int cost,String productID)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("cost",cost);
        data.putString("productID",productID);
        msg.setData(data);
        msg.what = JNI_HANDLE_CALL.PAY.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    /**
     * Sends exactly one native notification per result: 1 calls onPaymentSuccessJNI; 2 and any
     * other code, e.g. 3, call onPaymentFailJNI.
     */
    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) {
			case 1:
				fanyikuaishou.onPaymentSuccessJNI();
					
				break;
			case 2:
				fanyikuaishou.onPaymentFailJNI();
				break;
			default:
				fanyikuaishou.onPaymentFailJNI();
				break;
			}
		}
	};
    
    //game center start
    public void GameCenterInit()
    {
        
    }
    
    public void ShowLeaderboards()
    {
 
    }
    
    public void ShowAchievement()
    {

    }
     
    public void CloseGameCenter()
    {
       
    }
    
    public void ReportScore(int score, final String scoreID, int notify)
    {
     
    }
    
    public void ReportAchievement(int precent, final String achievementID, int notify)
    {
    
    }
    /**
     * Like the other argument-free senders, it sets only what, since the matching case reads no
     * Bundle.
     */
    static void onShowLeaderboards()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.SHOW_LEADERBOARD.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    static void onShowAchievement()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.SHOW_ACHIEVEMENT.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    static void onCloseGameCenter()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.CLOSE_GAME_CENTER.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    static void onGameCenterInit()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.GAME_CENTER_INIT.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    /**
     * The REPORT_SCORE case reads "SCORE", "SCOREID" and "NOTIFY" back in that order as
     * ReportScore's arguments, so the keys must stay identical.
     */
    static void onReportScore(int score, final String scoreId, int notify)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("SCORE", score);
        data.putString("SCOREID", scoreId);
        data.putInt("NOTIFY", notify);
        msg.setData(data);
        msg.what = JNI_HANDLE_CALL.REPORT_SCORE.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    static void onReportAchievement(int precent, final String achievementID, int notify)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("precent", precent);
        data.putString("achievementID", achievementID);
        data.putInt("NOTIFY", notify);
        msg.setData(data);
        msg.what = JNI_HANDLE_CALL.REPORT_ACHIEVEMENT.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    //game center end
    
    //ChartAD start
    public void ShowFullScreenAD()
    {

    }
    //ChartAD end
  
    static void onCB_Init()
    {
      
    }
    
    static void onCB_Show()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.CB_SHOW.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    static void onCB_ShowMoreGame()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.CB_SHOW_MORE.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    /**
     * Always returns 1, so a caller checking for a cached ad always sees one.
     */
    static int onCB_HasCache()
    {
        return 1;
    }
    
  
    
    //ad mob start
    public void AdmobInit()
    {
      
    }
  
    public void AdmobShutdown()
    {
      
    }

    public void AdmobVisibled(int flag)
    {
      
    }

    static void onAdmobInit()
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.ADMOB_INIT.ordinal();
        JNI_Handler.sendMessage(msg);
    }

    static void onAdmobShutdown(boolean flag)
    {
        Message msg = new Message();
        msg.what = JNI_HANDLE_CALL.ADMOB_SHUTDOWN.ordinal();
        JNI_Handler.sendMessage(msg);
    }

    /**
     * Encodes flag as an int, e.g. true becomes 1, because the handler reads it with getInt and
     * passes an int to AdmobVisibled.
     */
    static void onAdmobVisibled(boolean flag)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("flag", flag ? 1 : 0);
        msg.setData(data);
        msg.what = JNI_HANDLE_CALL.ADMOB_VISIBLED.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    //ad mob end
   
    //GOOGLE+1 BUTTON start
    public void PlusOneButtonEnabled(int flag)
    {
      
    }
    
    /**
     * Same "flag" key and encoding as onAdmobVisibled, but a different what, so the two never
     * collide.
     */
    static void onPlusOneButtonEnabled(boolean flag)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("flag", flag ? 1 : 0);
        msg.setData(data);
        msg.what = JNI_HANDLE_CALL.SET_PLUSONE_BUTTON.ordinal();
        JNI_Handler.sendMessage(msg);
    }
    
    //GOOGLE+1 BUTTON end
    
    public void OnExitGameDirect(){
    	// The game learns the player's choice only through this callback, and the activity is
    	// finished only on confirm.
    	GameInterface.exit(this, new GameInterface.GameExitCallback() {
		@Override
		public void onConfirmExit() {
			
			// The engine is notified before the delayed finish is scheduled, so native code hears
			// of the exit while the activity is still alive.
			onExitOkJNI();
			// close the activity five seconds later, without blocking the UI thread
			JNI_Handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 5000);
	                
		}
		
		@Override
		public void onCancelExit() {
			onExitCancelJNI();
		}
	});
     }
    
    /**
     * Routes through the handler so OnExitGameDirect, which needs the activity, runs on the
     * handler's thread against theApp.
     */
    static void onExitGame(){
    	 Message msg = new Message();
    	 msg.what = JNI_HANDLE_CALL.EXIT_GAME.ordinal();
    	 JNI_Handler.sendMessage(msg);
    }
    
    
    /**
     * Runs once at class initialization, which precedes onCreate, so "game" is loaded before any
     * native method of this class can be called.
     */
    static
    {
        System.loadLibrary("game");
    }
}
