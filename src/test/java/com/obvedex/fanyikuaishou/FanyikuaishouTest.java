/*
 * Drives the game's launcher activity under Robolectric and checks which calls reach the native
 * side by reading what it prints to standard output. Each test launches through Launch.launch()
 * and then calls heard() to throw away the startup lines. It then triggers one entry point and
 * runs the main looper so that posted work executes, and finally compares the newly printed lines.
 * The sign-in test swaps in a Mockito static mock for GameInterface.initializeApp to feed chosen
 * result codes. The other tests rely on the fixed answers of the GameInterface class on the test
 * classpath.
 */
package com.obvedex.fanyikuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FanyikuaishouTest {
	private final PrintStream console = System.out;
	/**
	 * Everything printed during a test collects here until heard() empties it.
	 */
	private final ByteArrayOutputStream nativeSide = new ByteArrayOutputStream();

	@Before
	public void hearNativeSide() {
		// Autoflush is on, so each println reaches the buffer before the next assertion reads it.
		System.setOut(new PrintStream(nativeSide, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** The lines the native stand-in printed since the last call. */
	private List<String> heard() {
		// An empty buffer gives List.of() here, because "".split would yield [""]. For example,
		// "a\nb\n" trims to "a\nb" and splits into ["a", "b"].
		String text = nativeSide.toString().trim();
		// The reset means each call returns only the lines printed since the previous call.
		nativeSide.reset();
		return text.isEmpty() ? List.of() : Arrays.asList(text.split("\\R"));
	}

	private static void runLooper() {
		// idle() runs every task already due on the main looper; delayed tasks still wait for the
		// clock to advance.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSignsInWithEmptyIdAndMusicOn() throws Exception {
		Activity activity = Launch.launch();

		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(activity instanceof fanyikuaishou);
		// Launching prints the sign-in result first and the music state second; the default
		// initializeApp answers code 22 with an empty ID.
		assertEquals(List.of("game: SetUserID(\"\")", "game: onSetMusicEnbled(true)"), heard());
	}

	@Test
	public void signInBindsTheSdkIdOnlyForCodes1And2() throws Exception {
		int[] codes = {1, 2, 7};
		// bound[i] is the ID expected for codes[i]. Code 7 is handed "user-7" but must still bind
		// "", because only codes 1 and 2 keep the SDK's ID.
		String[] bound = {"user-1", "user-2", ""};
		for (int i = 0; i < codes.length; i++) {
			final int code = codes[i];
			// try-with-resources closes the static mock after each round, so every launch gets a
			// fresh mock.
			try (MockedStatic<GameInterface> sdk = mockStatic(GameInterface.class)) {
				sdk.when(() -> GameInterface.initializeApp(any(), any(), any(), any(), any(), any()))
						.thenAnswer(call -> {
							// Index 5 is the ILoginCallback, the sixth parameter of initializeApp;
							// the answer calls it synchronously, as the default class does.
							call.<GameInterface.ILoginCallback>getArgument(5).onResult(code, "user-" + code, null);
							return null;
						});
				Launch.launch();
			}
			// Only the first printed line, the SetUserID call, is checked; the music line that
			// follows is ignored.
			assertEquals("code " + code, "game: SetUserID(\"" + bound[i] + "\")", heard().get(0));
		}
	}

	@Test
	public void purchaseUnpaidEndsInPaymentFail() throws Exception {
		Launch.launch();
		heard();

		// The default doBilling always answers code 2, so this purchase must end in a failure
		// report.
		fanyikuaishou.onIAP_execPayment(6, "001");
		runLooper();

		assertEquals(List.of("game: onPaymentFailJNI()"), heard());
	}

	@Test
	public void payResultOnlyCode1IsSuccess() throws Exception {
		fanyikuaishou activity = (fanyikuaishou) Launch.launch();
		heard();

		// Calls the pay callback directly to test its mapping: 1 counts as success, while 2 and 99
		// both count as failure.
		activity.payCallback.onResult(1, "001", null);
		activity.payCallback.onResult(2, "001", null);
		activity.payCallback.onResult(99, "001", null);

		assertEquals(List.of("game: onPaymentSuccessJNI()", "game: onPaymentFailJNI()",
				"game: onPaymentFailJNI()"), heard());
	}

	@Test
	public void messageCodePastTheEnumIsDropped() throws Exception {
		Launch.launch();
		heard();

		// handleCalls.length is one past the last valid index, so this is the smallest
		// out-of-range message code.
		fanyikuaishou.JNI_Handler.sendEmptyMessage(fanyikuaishou.handleCalls.length);
		runLooper();

		assertEquals(List.of(), heard());
	}

	@Test
	public void moreGamesShowsTheSdkNotice() throws Exception {
		Launch.launch();

		fanyikuaishou.onCB_ShowMoreGame();
		runLooper();

		// The default viewMoreGames shows a Toast, so any toast at all proves the call got
		// through.
		assertNotNull(ShadowToast.getLatestToast());
	}

	/**
	 * Opens the exit dialog through onExitGame and returns it, failing at once if it is not
	 * showing.
	 */
	private static AlertDialog exitPrompt() {
		fanyikuaishou.onExitGame();
		runLooper();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		return prompt;
	}

	@Test
	public void exitConfirmedTellsNativeSideAndFinishes() throws Exception {
		Activity activity = Launch.launch();
		heard();

		exitPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runLooper();

		assertEquals(List.of("game: onExitOkJNI()"), heard());
		// Finishing is posted with a delay, so idling only the due tasks must leave the activity
		// running.
		assertFalse("the UI thread is not held for the delay", activity.isFinishing());
		// idleFor advances the looper's clock by five seconds and runs the delayed tasks that come
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitCancelledTellsNativeSideAndStaysOpen() throws Exception {
		Activity activity = Launch.launch();
		heard();

		exitPrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		runLooper();

		assertEquals(List.of("game: onExitCancelJNI()"), heard());
		assertFalse(activity.isFinishing());
	}
}
