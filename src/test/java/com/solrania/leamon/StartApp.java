package com.solrania.leamon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): launches the manifest's launcher activity as its user would, prints what each
 * screen shows and writes a PNG of it to target/screens/, and lets the app's own code move on to the next
 * screen. Not part of the test suite (no Test in its name); run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws IOException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(launch);
		show(1, splash);
		passTime(2500);
		Activity next = openNext(splash);
		passTime(500);
		show(2, next);
	}

	private static void show(int number, Activity activity) throws IOException {
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + number + ": " + name);
		for (String text : visibleTexts(activity)) {
			System.out.println("   " + text);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, number + "-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file.getPath());
	}
}
