/*
 * Covers the mood chart widget and the mood diary reached through FindActivity's note route. The
 * chart test gives LineView one line, then two lines of unequal length, then one with a negative
 * value, and lays it out and draws it; it passes when nothing throws. The diary tests wait for
 * four adapter items, then read the rows' texts, the mood icon's source resource and the width of
 * the header's background bitmap. They either write a note through NoteSubmitFragment or replace
 * the background through the album intent, checking what NoteEndpoints stored for user 1001.
 */
package com.pelrevan.module.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.LineView;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.fragment.note.MineNoteFragment;
import com.pelrevan.module.find.ui.fragment.note.NoteSubmitFragment;
import com.pelrevan.stub.NoteEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mood diary: the user's own background and notes, writing a note, changing the background.
 */
public class NoteTest extends AppTest {

	/**
	 * Going from one line to two unequal ones, then to a line with -1, must not break measuring,
	 * layout or drawing.
	 */
	@Test
	public void theMoodChartTakesAnotherNumberOfLinesAndValuesBelowZero() {
		LineView chart = new LineView(RuntimeEnvironment.getApplication());
		chart.setBottomTextList(new ArrayList<String>(Arrays.asList("一", "二", "三")));
		chart.setDataList(lines(Arrays.asList(3, 4)));
		chart.setDataList(lines(Arrays.asList(3, 4), Arrays.asList(2, 5, 1)));
		chart.setDataList(lines(Arrays.asList(1, -1, 5)));
		// Measuring, laying out and drawing into a 480 by 400 bitmap runs the code that uses the
		// data set last.
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 400);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
	}

	@SafeVarargs
	private static ArrayList<ArrayList<Integer>> lines(List<Integer>... values) {
		ArrayList<ArrayList<Integer>> out = new ArrayList<ArrayList<Integer>>();
		for (List<Integer> line : values) {
			out.add(new ArrayList<Integer>(line));
		}
		return out;
	}

	@Test
	public void theDiaryShowsTheNotesAndANewNoteReloadsItFromPageOne() throws Exception {
		loginAs("13800138000", "123456");
		FindActivity a = openDiary();
		ListView diary = diary(a);
		// Rows read as day, month name and text; the December note comes before the November one.
		assertEquals(Arrays.asList("11", "十二月", "今天阳光很好，心情也不错。"), texts(row(diary, 0)));
		assertEquals(Arrays.asList("11", "十一月", "工作有点累，早点休息。"), texts(row(diary, 1)));
		assertEquals(R.mipmap.xdt_4, mood(row(diary, 0)));
		assertEquals(R.mipmap.xdt_2, mood(row(diary, 1)));
		// The seeded background is 16 pixels wide, which tells it apart from the 12-pixel picture
		// the upload test sends.
		waitForBackground(diary, 16);

		TextView right = a.findViewById(R.id.title_right);
		// The same title_right view reads as publish on the diary and as send once the submit
		// fragment is on top.
		assertEquals("发表", right.getText().toString());
		right.performClick();
		NoteSubmitFragment submit = (NoteSubmitFragment) top(a);
		assertEquals("发送", right.getText().toString());
		// Sending is refused in order: empty text first, then a missing score, each with its own
		// toast.
		right.performClick();
		assertEquals(string(R.string.content_empty), toast());
		((EditText) submit.rootView.findViewById(R.id.mood_et)).setText("和家人散步，很放松。");
		right.performClick();
		assertEquals("请您打分", toast());
		ImageView three = submit.rootView.findViewById(R.id.mood_3_iv);
		ImageView five = submit.rootView.findViewById(R.id.mood_5_iv);
		// After mood 5 is tapped, mood 3 switches from xdt_3 to xdt_1_3, and the stored score is
		// 5, the last one chosen.
		three.performClick();
		assertEquals(R.mipmap.xdt_3, shadowOf(three.getDrawable()).getCreatedFromResId());
		five.performClick();
		assertEquals(R.mipmap.xdt_1_3, shadowOf(three.getDrawable()).getCreatedFromResId());
		right.performClick();

		// The adapter goes from the four items of the opened diary to five, reloaded from page 1,
		// with the new note in row 0.
		waitFor("the diary again", () -> top(a) instanceof MineNoteFragment && diary.getAdapter().getCount() == 5);
		assertEquals("1", server.lastCall("heartnote/v1/list").param("pageno"));
		assertEquals("和家人散步，很放松。", texts(row(diary, 0)).get(2));
		assertEquals(R.mipmap.xdt_5, mood(row(diary, 0)));
		JSONObject stored = NoteEndpoints.of(server).notes("1001").get(0);
		// The stored note's title is the app's dynamic label, and its score the last mood tapped.
		assertEquals(string(R.string.dynamic), stored.getString("title"));
		assertEquals(5, stored.getInt("score"));
	}

	@Test
	public void aLongPressOnTheBackgroundUploadsANewOne() throws Exception {
		loginAs("13800138000", "123456");
		FindActivity a = openDiary();
		ListView diary = diary(a);
		// A long press on the header's background opens a menu; menu_2 starts the album picker for
		// a result.
		header(diary).findViewById(R.id.bg_iv).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_2_rl).performClick();
		idle();
		ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

		// A 12 by 12 PNG is written to the Uri from EXTRA_OUTPUT before RESULT_OK is delivered, so
		// the app finds a file there.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri output = album.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), png.toByteArray());
		shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent());

		// The upload is done once setpic was called, the activity is still open and the stored
		// path starts with /upload/; the file under that path must hold exactly the PNG's bytes.
		waitFor("new background", () -> server.lastCall("heartnote/v1/setpic") != null && !a.isFinishing()
				&& NoteEndpoints.of(server).backgrounds.get("1001").startsWith("/upload/"));
		String path = NoteEndpoints.of(server).backgrounds.get("1001");
		assertArrayEquals(png.toByteArray(), server.files().find(path));
		waitForBackground(diary, 12);
	}

	private static FindActivity openDiary() {
		FindActivity a = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.note));
		// Returns only after the adapter holds four items, so callers can read rows at once.
		waitFor("notes", () -> diary(a).getAdapter().getCount() == 4);
		return a;
	}

	private static ListView diary(FindActivity a) {
		// The list belongs to the MineNoteFragment on top; the cast fails if another fragment is
		// there.
		return (ListView) ((MineNoteFragment) top(a)).rootView.findViewById(R.id.lv);
	}

	private static void waitForBackground(ListView diary, int width) {
		ImageView bg = header(diary).findViewById(R.id.bg_iv);
		// Only a BitmapDrawable of the given width passes, which tells the seeded and uploaded
		// backgrounds apart.
		waitFor("background " + width, () -> bg.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() == width);
	}

	private static int mood(View row) {
		// The resource the mood icon was created from, for comparison with R.mipmap ids.
		return shadowOf(((ImageView) row.findViewById(R.id.mood_iv)).getDrawable()).getCreatedFromResId();
	}

	private static View header(ListView list) {
		// Adapter position 0 is the header holding the background, built afresh with no view to
		// reuse.
		return list.getAdapter().getView(0, null, list);
	}
}
