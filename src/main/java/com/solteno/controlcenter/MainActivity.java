/*
 * Main screen of a control-center app: a first-run intro pager fades into a main screen with an
 * on/off switch, a navigation drawer, a share menu and a header showing a blurred copy of the
 * device wallpaper. The switch state lives in the default SharedPreferences under "switchEnable",
 * and onCreate, onStart, onResume, onDestroy and the overlay-permission result start
 * ControlCenterService whenever that flag is on and no matching service is found running. On API
 * 23 and later, onCreate opens the overlay-permission screen, and onActivityResult either confirms
 * the switch or turns it off. Views and prefs are looked up in onCreate, but their listeners are
 * attached in onPostCreate, so restoring the switch in onCreate does not fire its listener.
 */
package com.solteno.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.katana.OverlayAdActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.appsflyer.adx.sdk.SDK;
import com.solteno.activity.FavoriteApplicationActivity;
import com.solteno.activity.HandleSettingsActivity;
import com.solteno.activity.MusicControlActivity;
import com.solteno.activity.MusicPlayerSettings;
import com.solteno.service.ControlCenterService;
import com.os11.controlcenter.R;

import java.util.Random;

import unnamed.BlurHelper;
import unnamed.IntroPagerAdapter;
import unnamed.SwipeTouchListener;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, NavigationView.OnNavigationItemSelectedListener,
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private AppCompatImageView profileImage;
	private SwitchCompat enableSwitch;
	private DrawerLayout drawerLayout;
	private FloatingActionButton floatingButton;
	private SharedPreferences prefs;
	private CoordinatorLayout mainLayout;
	private AppBarLayout appBarLayout;
	private ViewPager introPager;
	private IntroPagerAdapter introAdapter;
	private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
	/**
	 * These are color resource ids, not colors; onPageScrolled resolves them through
	 * getColorCompat before blending.
	 */
	private int[] introColors = {R.color.color1, R.color.color2, R.color.color3};
	private ImageButton finishButton;
	private RelativeLayout introLayout;
	private Resources resources;
	private Context context;
	private NavigationView navigationView;
	private AlertDialog exitDialog;
	/**
	 * Set in onCreate when the launching intent carries "not_show_exit_dialog", whatever its
	 * value; it lets back exit without the dialog for this instance only.
	 */
	private boolean skipExitDialog = false;

	// Opens the overlay activity on roughly half of the launches.
	private void openActivity() {
		Random random = new Random();
		// nextInt(2) yields 0 or 1, so r is 1 or 2 and only 2 launches the overlay.
		int r = 1 + random.nextInt(2);
		if (r == 2) {
			Intent adIntent = new Intent(MainActivity.this, OverlayAdActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(adIntent);
		}
	}

	private void openUrl(String link) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
		} catch (Throwable e) {
			Toast.makeText(MainActivity.this, R.string.error_message,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void saveBooleanPref(String key, boolean value) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			// A null key writes nothing; the editor is still created but never applied.
			if (key != null) {
				editor.putBoolean(key, value);
				editor.apply();
			}
		} catch (Throwable e) {
		}
	}

	@SuppressWarnings("deprecation")
	private int getColorCompat(int color) {
		// Dark gray is what the caller gets if the resource lookup throws, for example on a bad
		// id.
		int returnColor = Color.DKGRAY;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// From API 23 the theme-aware overload is used; older versions fall back to the
				// single-argument call.
				returnColor = this.resources.getColor(color, getTheme());
			} else {
				returnColor = this.resources.getColor(color);
			}
		} catch (Throwable e) {
		}
		return returnColor;
	}

	private void setSwitchEnabled(boolean isEnabled) {
		try {
			enableSwitch.setChecked(isEnabled);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("switchEnable", isEnabled);
			editor.apply();
		} catch (Throwable e) {
		}
	}

	private boolean getBooleanPref(String key) {
		boolean bool = false;
		try {
			// Defaults to false, so an unset key, or prefs still null before onCreate assigns
			// them, reads as false.
			bool = prefs.getBoolean(key, bool);
		} catch (Throwable e) {
		}
		return bool;
	}

	final void openPlayStore() {
		try {
			// The store app's scheme is tried first; if no activity handles it, the web page for
			// the same package id is opened instead.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketIntent);
		} catch (Throwable e) {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(marketIntent);
			} catch (Throwable e2) {
				Toast.makeText(MainActivity.this, R.string.error_message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private int getScreenHeight() {
		Point size = new Point();
		int screenHeight = 0;
		try {
			// From API 17 the real size is used, which includes areas taken by system bars; older
			// versions report the usable size only.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				getWindowManager().getDefaultDisplay().getRealSize(size);
			} else {
				getWindowManager().getDefaultDisplay().getSize(size);
			}
			// Stays 0 if the display query throws, which then makes the app bar zero pixels tall.
			screenHeight = size.y;
		} catch (Throwable e) {
		}
		return screenHeight;
	}

	private void startControlCenterService() {
		final Intent serviceIntent = new Intent(context, ControlCenterService.class);
		startService(serviceIntent);
	}

	private boolean isServiceRunning() {
		if (context != null) {
			ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				// Only the first 100 running services are examined; any entry whose class name
				// contains "ControlCenter" or equals "MyWallpaperService" counts as running.
				for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
					if (service != null && (service.service.getClassName().contains("ControlCenter")
							|| service.service.getClassName().equals("MyWallpaperService"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isSwitchEnabled() {
		// Unlike getBooleanPref this defaults to true, so on first launch, before the switch is
		// ever saved, the service is treated as enabled.
		boolean bool = true;
		try {
			bool = prefs.getBoolean("switchEnable", bool);
		} catch (Throwable e) {
		}
		return bool;
	}

	private void hideIntroLayout() {
		Animation animation_hide = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		Animation animation_show = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		// The fade animations are started and visibility is switched right away, so each layout's
		// final state does not wait for its animation to end.
		introLayout.startAnimation(animation_hide);
		introLayout.setVisibility(View.GONE);
		mainLayout.startAnimation(animation_show);
		mainLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// On or past the last page there is no next color to blend toward, so the last color is
		// used; this also keeps position + 1 inside introColors when the adapter has more pages
		// than colors.
		if (position >= introAdapter.pages.length - 1 || position >= introColors.length - 1) {
			introPager.setBackgroundColor(getColorCompat(introColors[introColors.length - 1]));
			return;
		}
		// Blends the current and next page colors by scroll fraction; at position 0 with offset
		// 0.5 the background is halfway between color1 and color2.
		introPager.setBackgroundColor((Integer) colorEvaluator.evaluate(positionOffset, getColorCompat(introColors[position]),
				getColorCompat(introColors[position + 1])));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.nav_menu_policy) {
			openUrl("https://app-developer.example/2016/06/application-policy.html");
			return true;
		} else if (id == R.id.nav_menu_web) {
			openUrl("https://app-developer.example");
			return true;
		} else if (id == R.id.nav_menu_about) {
			openUrl("https://app-developer.example/2017/06/application.html");
			return true;
		} else if (id == R.id.nav_menu_handle) {
			startActivity(new Intent(this, HandleSettingsActivity.class));
			return true;
		} else if (id == R.id.nav_menu_favorites) {
			startActivity(new Intent(this, FavoriteApplicationActivity.class));
			return true;
		} else if (id == R.id.nav_menu_music_player) {
			startActivity(new Intent(this, MusicPlayerSettings.class));
			return true;
		} else if (id == R.id.nav_menu_music_control) {
			startActivity(new Intent(this, MusicControlActivity.class));
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected final void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	public final void onPageSelected(int position) {
		// The finish button is shown only on the last page; with three pages that is position 2.
		if (position + 1 == introAdapter.pages.length) {
			finishButton.setVisibility(View.VISIBLE);
			// Scaling from 0 back to 1 with full alpha pops the button in over 300 ms, and
			// visibility is set again at animation start in case an earlier hide animation set it
			// to GONE.
			finishButton.animate()
					.alpha(1.0f)
					.scaleX(1.0f)
					.scaleY(1.0f)
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public final void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							finishButton.setVisibility(View.VISIBLE);
						}

					})
					.start();
		} else {
			// Leaving the last page shrinks and fades the button, and it becomes GONE only when
			// the animation ends so the animation stays visible.
			finishButton.animate()
					.alpha(0.0f)
					.scaleX(0.0f)
					.scaleY(0.0f)
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public final void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							finishButton.setVisibility(View.GONE);
						}

					})
					.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 2 is the overlay-permission screen started from onCreate.
			case 2:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// The permission was refused, so the switch and the saved flag are turned off
					// and the service is not started.
					if (!Settings.canDrawOverlays(MainActivity.this)) {
						enableSwitch.setChecked(false);
						setSwitchEnabled(false);
						break;
					}
				}
				// Reached on older versions, where no overlay permission exists, and when the
				// permission was granted.
				setSwitchEnabled(true);
				startControlCenterService();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (mainLayout != null && mainLayout.getVisibility() == View.VISIBLE) {
				// The dialog is skipped for this instance by the intent extra or for good by the
				// saved preference that the checkbox writes.
				if (skipExitDialog || getBooleanPref("not_show_exit_dialog")) {
					super.onBackPressed();
					overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
				} else {
					// The dialog is built once and kept in exitDialog, so later back presses show
					// the same instance.
					if (exitDialog == null) {
						View checkBoxView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
						CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.check_box_not_show);
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Each toggle is saved immediately, even if the user then answers
								// No.
								saveBooleanPref("not_show_exit_dialog", isChecked);
							}
						});
						AlertDialog.Builder builder = new AlertDialog.Builder(this)
								.setTitle(R.string.exit_dialog_title)
								.setMessage(R.string.exit_dialog_message)
								.setView(checkBoxView)
								.setPositiveButton(R.string.exit_dialog_yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Calls the superclass back handling directly, since
												// calling this override again would show the dialog
												// again.
												MainActivity.super.onBackPressed();
												overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
											}
										})
								.setNegativeButton(R.string.exit_dialog_no,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
						exitDialog = builder.create();
					}
					exitDialog.show();
				}
			} else {
				// While the intro is still showing, back leaves without asking.
				super.onBackPressed();
				overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
			}
		} catch (Throwable e) {
			// Any failure while building or showing the dialog falls back to a plain exit, so back
			// always does something.
			super.onBackPressed();
			overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the intro's finish button is handled here; other views that use this listener do
		// nothing.
		switch (v.getId()) {
			case R.id.btn_finish:
				hideIntroLayout();
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (appBarLayout != null) {
			if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Full width. Landscape uses 3/5 of the full screen height and
				// portrait uses 1/3. With integer division, a 1080 px landscape height gives 648
				// and a 1920 px portrait height gives 640.
				appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.MATCH_PARENT, getScreenHeight() * 3 / 5));
			} else {
				appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.MATCH_PARENT, getScreenHeight() / 3));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the try block, so a failure there is not swallowed like
		// the rest of onCreate.
		SDK.init(MainActivity.this);
		try {
			// The application context is used for the adapter, prefs and service start;
			// isServiceRunning returns false until this is set.
			context = getApplicationContext();
			resources = getResources();
			setContentView(R.layout.activity_main);
			// The overlay activity is launched before any view setup, so on the launches where it
			// opens it appears over the main screen.
			openActivity();
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
				getDelegate().setSupportActionBar(toolbar);
			}
			CollapsingToolbarLayout collapsingToolbar =
					(CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
			collapsingToolbar.setTitle(getString(R.string.app_title));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				collapsingToolbar.setContentScrimResource(R.color.colorPrimary);
			}
			if (context != null) {
				introLayout = (RelativeLayout) findViewById(R.id.layoutIntro);
				introPager = (ViewPager) findViewById(R.id.pager_introduction);
				finishButton = (ImageButton) findViewById(R.id.btn_finish);
				finishButton.setOnClickListener(this);
				introAdapter = new IntroPagerAdapter(context);
				introPager.setAdapter(introAdapter);
				introPager.setCurrentItem(0);
				introPager.addOnPageChangeListener(MainActivity.this);
				// A swipe on the last intro page dismisses the intro just like the finish button.
				introPager.setOnTouchListener(new SwipeTouchListener(MainActivity.this) {
					@Override
					public final void onSwipe() {
						super.onSwipe();
						if (introPager != null && introAdapter != null) {
							if (introPager.getCurrentItem() == introAdapter.pages.length - 1) {
								hideIntroLayout();
							}
						}
					}
				});
				drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
				navigationView = (NavigationView) findViewById(R.id.nav_view);
				mainLayout = (CoordinatorLayout) findViewById(R.id.layoutMain);
				enableSwitch = (SwitchCompat) findViewById(R.id.switchEnable);
				floatingButton = (FloatingActionButton) findViewById(R.id.floatingAction);
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
				// The overlay-permission screen is opened automatically from API 23, where the
				// permission exists. The result arrives in onActivityResult with request code 2.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!Settings.canDrawOverlays(MainActivity.this)) {
						try {
							Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + getPackageName()));
							// The result returns to onActivityResult with request code 2 when the
							// user leaves the settings screen.
							startActivityForResult(intent, 2);
						} catch (Throwable e) {
							Toast.makeText(MainActivity.this, R.string.error_message,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				try {
					Intent intent = getIntent();
					if (intent != null) {
						// hasExtra plus a false default means only an explicit true hides the
						// intro.
						if (intent.hasExtra("hideLayoutIntro") && intent.getBooleanExtra("hideLayoutIntro", false)) {
							introLayout.setVisibility(View.GONE);
							mainLayout.setVisibility(View.VISIBLE);
						}
						if (intent.hasExtra("not_show_exit_dialog")) {
							skipExitDialog = true;
						}
					}
					// On first launch the flag is unset, so the intro shows and the flag is saved
					// as true; every later launch goes straight to the main layout.
					if (getBooleanPref("hideLayoutIntro")) {
						introLayout.setVisibility(View.GONE);
						mainLayout.setVisibility(View.VISIBLE);
					} else {
						saveBooleanPref("hideLayoutIntro", true);
					}
				} catch (Throwable e) {
				}
				// The switch is restored here before onPostCreate attaches its listener, so
				// setChecked does not write the pref or start the service a second time.
				boolean switchEnabled = isSwitchEnabled();
				enableSwitch.setChecked(switchEnabled);
				if (switchEnabled && !isServiceRunning()) {
					startControlCenterService();
				}
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.menu, menu);
			ShareActionProvider shareActionProvider =
					(ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
			String playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
			String stringToShare = getString(R.string.app_title) + ": " + playStoreUrl;
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, stringToShare);
			// Sharing sends the app title and its store link as plain text.
			shareActionProvider.setShareIntent(sharingIntent);
		} catch (Throwable e) {
			try {
				// If the provider setup throws, the chooser is opened right away instead of being
				// attached to the menu item.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				String playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject,
						getString(R.string.app_title)));
				intent.putExtra(Intent.EXTRA_TEXT, playStoreUrl);
				startActivity(Intent.createChooser(intent,
						getString(R.string.share_chooser_title)));
			} catch (Throwable e2) {
				Toast.makeText(MainActivity.this, R.string.error_message,
						Toast.LENGTH_SHORT).show();
			}
		}
		// Always true, so the menu is shown even when the fallback path ran.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is started again on destroy if enabled, so closing the screen does not leave
		// it stopped.
		if (isSwitchEnabled() && !isServiceRunning()) {
			startControlCenterService();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (drawerLayout != null) {
					// The toolbar's navigation icon, set in onCreate, opens the drawer from the
					// start edge.
					drawerLayout.openDrawer(Gravity.START);
				}
				break;
			case R.id.action_vote:
				openPlayStore();
				break;
			case R.id.action_email:
				Intent email = new Intent(Intent.ACTION_SENDTO);
				email.setType("text/plain");
				email.setData(Uri.parse("mailto:support@app-developer.example"));
				email.putExtra(Intent.EXTRA_SUBJECT,
						"[" + getString(R.string.app_title) + "]");
				try {
					startActivity(Intent.createChooser(email, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(MainActivity.this, "There is no email client installed.",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Unknown items return false so the framework can offer them to other handlers.
				return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		profileImage = (AppCompatImageView) findViewById(R.id.profile_id);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		// The header is only set up when both views exist in the layout.
		if (profileImage != null && appBarLayout != null) {
			// Same height rule as onConfigurationChanged: 3/5 of the real screen height in
			// landscape, 1/3 in portrait.
			if (resources.getConfiguration() != null &&
					resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.MATCH_PARENT, getScreenHeight() * 3 / 5));
			} else {
				appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.MATCH_PARENT, getScreenHeight() / 3));
			}
			try {
				// The unblurred wallpaper is shown first as the placeholder; BlurTask later
				// replaces it with the blurred copy.
				Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
				RequestManager glide = Glide.with(MainActivity.this);
				// Disk caching is turned off, and the drawable passed as placeholder is what fills
				// the image view.
				glide.load("").placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(profileImage);
				// If the wallpaper drawable is null, blurBitmap returns null and onPostExecute
				// leaves the first image in place.
				new BlurTask().execute(new Drawable[]{drawable});
			} catch (Throwable e) {
			}
		}
		if (prefs != null) {
			// Registered here, but onSharedPreferenceChanged is empty, so pref changes cause no
			// action.
			prefs.registerOnSharedPreferenceChangeListener(MainActivity.this);
		}
		if (navigationView != null) {
			navigationView.setNavigationItemSelectedListener(MainActivity.this);
		}
		if (enableSwitch != null) {
			enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					// Checking saves the flag and starts the service; unchecking only saves false
					// and does not stop a running service.
					if (isChecked) {
						setSwitchEnabled(true);
						startControlCenterService();
					} else {
						setSwitchEnabled(false);
					}
				}
			});
		}
		if (floatingButton != null) {
			floatingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					openPlayStore();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pref is rewritten from the switch's current state; if the switch was never found,
		// false is saved.
		setSwitchEnabled(enableSwitch != null && enableSwitch.isChecked());
		if (isSwitchEnabled() && !isServiceRunning()) {
			startControlCenterService();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is deliberately not saved.
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Together with onResume and onDestroy, this checks again at each visible lifecycle step
		// that an enabled service is running.
		if (isSwitchEnabled() && !isServiceRunning()) {
			startControlCenterService();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	final class BlurTask extends AsyncTask {
		/**
		 * Passed to BlurHelper.blur with blurRadius; the bitmap is handed over as is, and the
		 * scale value is the helper's second argument.
		 */
		private float downsampleScale = 0.05f;
		private int blurRadius = 5;
		/**
		 * Resolved when the task is created, from the enclosing activity, to build the resulting
		 * BitmapDrawable.
		 */
		private Resources resources = MainActivity.this.getResources();

		/**
		 * Only the first argument is used; a throwing array access on an empty call is not caught
		 * here.
		 */
		private Drawable blurBitmap(Drawable... args) {
			Drawable drawable = args[0];
			if (drawable != null) {
				try {
					// A wallpaper drawable that is not a BitmapDrawable throws here, the exception
					// is swallowed, and the original drawable is returned unchanged.
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null) {
						Bitmap blurBitmap = BlurHelper.blur(bitmap, downsampleScale, blurRadius);
						if (blurBitmap != null) {
							drawable = new BitmapDrawable(resources, blurBitmap);
						}
					}
				} catch (Throwable e) {
				}
			}
			return drawable;
		}

		@Override
		protected final Object doInBackground(Object[] values) {
			// Runs off the UI thread; the raw AsyncTask type means the argument array is cast back
			// to Drawable[].
			return blurBitmap((Drawable[]) values);
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Runs on the UI thread, so the image view can be updated with the blurred drawable or
			// the unchanged original.
			Drawable drawable = (Drawable) result;
			if (drawable != null) {
				RequestManager glide = Glide.with(MainActivity.this);
				// Same Glide call as onPostCreate, so the blurred drawable replaces the first
				// image through the placeholder.
				glide.load("").placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(profileImage);
			}
			super.onPostExecute(drawable);
		}
	}
}
