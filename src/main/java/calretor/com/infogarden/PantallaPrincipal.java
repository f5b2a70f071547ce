/*
 * Main menu screen of the garden app, with a toolbar, a left navigation drawer and a grid of cards
 * that each open a section screen. Tapping a card stores a key in cardPulsado and plays a circular
 * reveal on that card's overlay. When the reveal ends, irSeccionSeleccionada launches the section
 * through resultLauncherInterstitial with a shared-element transition, and the first return from
 * such a launch shows a preloaded interstitial ad. Drawer items mostly call startActivity
 * directly, so they never lead to that ad. The drawer's language item switches between Spanish and
 * English, stores the choice under the "Idioma" preference and restarts this screen, and onDestroy
 * tells such a restart apart from a real close.
 */
package calretor.com.infogarden;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

public class PantallaPrincipal extends AppCompatActivity {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private NavigationView nView;

	/**
	 * Overlays drawn on top of each card; efecto_circular colours one of them, reveals it and
	 * clears it again before navigating.
	 */
	private LinearLayout layoutPulsacionPlantas;
	private LinearLayout layoutPulsacionFertilizante;
	private LinearLayout layoutPulsacionSuelo;
	private LinearLayout layoutPulsacionBulbosas;
	private LinearLayout layoutPulsacionCesped;
	private LinearLayout layoutPulsacionCortar;
	private LinearLayout layoutPulsacionPestes;
	private LinearLayout layoutPulsacionAlertas;

	/**
	 * Key of the last tapped card. clicMenuPrincipal sets it before starting the reveal, and
	 * irSeccionSeleccionada reads it only when that animation ends, so it is never read before a
	 * card has been tapped.
	 */
	private String cardPulsado;
	/**
	 * Reference to this screen for use inside anonymous callbacks, where this means the callback
	 * object rather than the activity.
	 */
	private Activity activity;
	private InfoGarden infoGarden;
	/**
	 * Always "es" or "en" once onCreate has run; cambiarIdioma toggles it and stores it.
	 */
	private String idiomaAplicacion;
	private Locale myLocale;
	/**
	 * Registered in configurarAnuncios; every card launch goes through it so that the return
	 * reaches the interstitial callback.
	 */
	private ActivityResultLauncher<Intent> resultLauncherInterstitial;
	/**
	 * Null until the asynchronous load succeeds, and set back to null if loading fails.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Set once the interstitial is shown and never cleared in this class, so each instance of this
	 * screen shows at most one interstitial.
	 */
	private boolean interstitialMostrado = false;
	/**
	 * Set by cambiarIdioma just before the restart so that onDestroy keeps the app-open flag and
	 * the stored language.
	 */
	private boolean reiniciadaPorIdioma = false;
	/**
	 * Circle images used as shared elements for the transition into each section.
	 */
	private ImageView imgCirculoPlantas, imgCirculoFertilizante, imgCirculoSuelo, imgCirculoBulbosas;
	private ImageView imgCirculoCesped, imgCirculoCortar, imgCirculoPestes, imgCirculoAlertas;
	private AppCompatImageView imgBanner;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pantalla_principal);

		// On Android 15 and later, shows the view that sits behind the status bar; the lookup
		// needs setContentView to have run first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) configurarPantallaCompleta();

		//Toolbar
		Toolbar toolbar = findViewById(R.id.main_toolBar);
		setSupportActionBar(toolbar);
		// getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls
		// must stay below it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(R.string.app_name);

		activity = this;
		// The cast works only if the application class is InfoGarden; otherwise it throws
		// ClassCastException at startup.
		infoGarden = (InfoGarden) getApplicationContext();
		// Cleared again in onDestroy, except when the screen is being restarted for a language
		// change.
		infoGarden.setAppAbierta(true);

		imgCirculoPlantas = findViewById(R.id.circuloCardPlantas);
		imgCirculoFertilizante = findViewById(R.id.circuloCardFertilizante);
		imgCirculoSuelo = findViewById(R.id.circuloCardSuelo);
		imgCirculoBulbosas = findViewById(R.id.circuloCardBulbosas);
		imgCirculoCesped = findViewById(R.id.circuloCardCesped);
		imgCirculoCortar = findViewById(R.id.circuloCardCortar);
		imgCirculoPestes = findViewById(R.id.circuloCardPestes);
		imgCirculoAlertas = findViewById(R.id.circuloCardAlertas);

		layoutPulsacionPlantas = findViewById(R.id.layoutPulsacionPlanta);
		layoutPulsacionFertilizante = findViewById(R.id.layoutPulsacionFertilizante);
		layoutPulsacionSuelo = findViewById(R.id.layoutPulsacionSuelo);
		layoutPulsacionBulbosas = findViewById(R.id.layoutPulsacionBulbosas);
		layoutPulsacionCesped = findViewById(R.id.layoutPulsacionCesped);
		layoutPulsacionCortar = findViewById(R.id.layoutPulsacionCortar);
		layoutPulsacionPestes = findViewById(R.id.layoutPulsacionPestes);
		layoutPulsacionAlertas = findViewById(R.id.layoutPulsacionAlertas);

		//Drawer
		drawerLayout = findViewById(R.id.drawer_layout);
		nView = findViewById(R.id.leftDrawer);
		// Both overrides invalidate the options menu, so it is rebuilt every time the drawer opens
		// or closes.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		drawerLayout.addDrawerListener(drawerToggle);

		SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(this);
		idiomaAplicacion = prefe.getString("Idioma", null);

		// With no stored choice, the device language decides: "es" keeps Spanish and any other
		// language, for example "fr", gives "en". Only the field is set here; no locale is
		// applied.
		if(idiomaAplicacion == null){
			String deviceLanguage = Locale.getDefault().getLanguage();
			if(deviceLanguage.equals("es")) idiomaAplicacion = "es";
			else idiomaAplicacion = "en";
		}

		boolean irPantallaAlertas = getIntent().getBooleanExtra("irPantallaAlertas", false);
		// The alerts list is started on top of this screen, so pressing back from it returns to
		// the main menu.
		if (irPantallaAlertas) {
			Intent intent = new Intent(getApplicationContext(), PantallaListaAlertas.class);
			startActivity(intent);
		}

		// Must run during onCreate because registerForActivityResult has to be called before the
		// activity reaches the started state.
		configurarAnuncios();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after any saved state is restored so the toolbar's drawer icon matches whether
		// the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The screen that cambiarIdioma replaced is destroyed after its replacement is open: the
		// app stays open and keeps the language just chosen.
		if (reiniciadaPorIdioma) return;
		// Removing "Idioma" here means a language chosen in the drawer lasts only while the main
		// screen is open; the next cold start falls back to the device language.
		infoGarden.setAppAbierta(false);

		//Al cerrar la APP, eliminamos la preferencia idioma si se ha guardado previamente
		SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editorPrefe = prefe.edit();

		String preferenciaIdioma = prefe.getString("Idioma", null);
		if(preferenciaIdioma != null) editorPrefe.remove("Idioma");
		// commit writes synchronously, so the removal is on disk before the process can go away.
		editorPrefe.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		///Drawer: Controlador de eventos al seleccionar items en la barra lateral
		nView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {

				/*NOTA: Al pulsar cualquier boton del drawer, cierro directamente.
				* Sin esperar a la nueva pantalla.*/
				if (drawerLayout.isDrawerOpen(GravityCompat.START))
					drawerLayout.closeDrawers();

				// Cases that return true show the item as selected in the drawer; cases that end
				// with break reach the final return false, which leaves the selection unchanged.
				switch (item.getItemId()) {

					case R.id.drawer_fichas:
						Intent intentListaPlantas = new Intent(getApplicationContext(), PantallaListaPlantas.class);
						startActivity(intentListaPlantas);

						break;
					case R.id.drawer_abono:
						Intent intentAbono = new Intent(getApplicationContext(), PantallaAbono.class);
						startActivity(intentAbono);
						return true;

					case R.id.drawer_podar:
						Intent intentPodar = new Intent(getApplicationContext(), PantallaPodar.class);
						startActivity(intentPodar);
						return true;

					case R.id.drawer_suelo:
						Intent intentSuelo = new Intent(getApplicationContext(), PantallaSuelo.class);
						startActivity(intentSuelo);
						return true;

					case R.id.drawer_plagas:
						Intent intentPlagas = new Intent(getApplicationContext(), PantallaListaPlagas.class);
						startActivity(intentPlagas);
						return true;

					case R.id.drawer_info:
						Intent intentInfo = new Intent(getApplicationContext(), PantallaInfo.class);
						startActivity(intentInfo);
						return true;

					case R.id.drawer_salir:
						// Finishes only this screen; any other screens still in the task are left
						// as they are.
						finish();

						return true;

					case R.id.drawer_alertas:

						// The alerts screen opens only when notifications are enabled for the app;
						// otherwise the dialog offers a way to the settings.
						NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
						boolean notificacionesHabilitadas = notificationManager.areNotificationsEnabled();

						if (notificacionesHabilitadas) {
							Intent intentAlertas = new Intent(getApplicationContext(), PantallaListaAlertas.class);
							startActivity(intentAlertas);
						} else {
							mostrarDialogoNotificaciones();
						}

						break;

					case R.id.drawer_plantas:
						Intent intentPlantas = new Intent(getApplicationContext(), PantallaBulbos.class);
						startActivity(intentPlantas);
						return true;

					case R.id.drawer_cesped:
						Intent intentCesped = new Intent(getApplicationContext(), PantallaCesped.class);
						startActivity(intentCesped);
						return true;
					case R.id.drawer_politicas:
						Intent intentPoliticas = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/info-garden/privacy-policy"));
						startActivity(intentPoliticas);
						drawerLayout.closeDrawers();

						return true;
					case R.id.drawer_apps:
						Intent intentDesarrollador = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
						startActivity(intentDesarrollador);
						return true;

					case R.id.drawer_idioma:
						// Recreates this screen, so nothing more is done here after the call.
						cambiarIdioma();
						return true;
				}

				return false;
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle can adjust to the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes an open drawer and consumes the key; otherwise the screen finishes and false
		// is returned, so the system still sees the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawers();
				return true;

			} else
				finish();
		}

		return false;
	}

	/**
	 * Lets the drawer toggle handle the toolbar's home button, which opens or closes the drawer;
	 * every other item is reported as unhandled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		if (drawerToggle.onOptionsItemSelected(item))
			return true;

		return false;
	}

	/**
	 * Does not navigate itself; it records which card was tapped and starts its reveal, and
	 * navigation waits for the animation to end. A second tap during a running reveal overwrites
	 * cardPulsado, so both animations then open the section of the latest tap. Unknown view ids do
	 * nothing.
	 */
	public void clicMenuPrincipal(View view) {
		switch (view.getId()) {
			case R.id.cardView_plantas:
				cardPulsado = "cardPlantas";
				efecto_circular(layoutPulsacionPlantas);
				break;
			case R.id.cardView_abono:
				cardPulsado = "cardAbono";
				efecto_circular(layoutPulsacionFertilizante);
				break;
			case R.id.cardView_suelo:
				cardPulsado = "cardSuelo";
				efecto_circular(layoutPulsacionSuelo);
				break;
			case R.id.cardView_bulbosas:
				cardPulsado = "cardBulbos";
				efecto_circular(layoutPulsacionBulbosas);
				break;
			case R.id.cardView_cesped:
				cardPulsado = "cardCesped";
				efecto_circular(layoutPulsacionCesped);
				break;
			case R.id.cardView_podar:
				cardPulsado = "cardPodar";
				efecto_circular(layoutPulsacionCortar);
				break;
			case R.id.cardView_plagas:
				cardPulsado = "cardPlagas";
				efecto_circular(layoutPulsacionPestes);
				break;
			case R.id.cardView_alertas:
				cardPulsado = "cardAlertas";
				efecto_circular(layoutPulsacionAlertas);
				break;
			default:
				break;
		}
	}

	private void irSeccionSeleccionada() {

		// Each case sends the "animacion" extra and a transition name that pairs the tapped circle
		// with the view of the same name on the target screen.
		switch (cardPulsado) {
			case "cardPlantas":
				Intent intentFragmentoPlantas = new Intent(this, PantallaListaPlantas.class);
				intentFragmentoPlantas.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatPlantas = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoPlantas, "circulo_plantas");
				resultLauncherInterstitial.launch(intentFragmentoPlantas, optionsCompatPlantas);

				break;
			case "cardAbono":
				Intent intentFragmentoAbono = new Intent(this, PantallaAbono.class);
				intentFragmentoAbono.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatAbono = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoFertilizante, "circulo_fertilizante");
				resultLauncherInterstitial.launch(intentFragmentoAbono, optionsCompatAbono);

				break;
			case "cardSuelo":
				Intent intentFragmentoSuelo = new Intent(this, PantallaSuelo.class);
				intentFragmentoSuelo.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatSuelo = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoSuelo, "circulo_suelo");
				resultLauncherInterstitial.launch(intentFragmentoSuelo, optionsCompatSuelo);


				break;
			case "cardBulbos":
				Intent intentFragmentoBulbos = new Intent(this, PantallaBulbos.class);
				intentFragmentoBulbos.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatBulbos = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoBulbosas, "circulo_bulbosas");
				resultLauncherInterstitial.launch(intentFragmentoBulbos, optionsCompatBulbos);

				break;
			case "cardCesped":
				Intent intentFragmentoCesped = new Intent(this, PantallaCesped.class);
				intentFragmentoCesped.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatCesped = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoCesped, "circulo_cesped");
				resultLauncherInterstitial.launch(intentFragmentoCesped, optionsCompatCesped);

				break;
			case "cardPodar":
				Intent intentFragmentoPodar = new Intent(this, PantallaPodar.class);
				intentFragmentoPodar.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatPodar = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoCortar, "circulo_cesped");
				resultLauncherInterstitial.launch(intentFragmentoPodar, optionsCompatPodar);

				break;
			case "cardPlagas":
				Intent intentFragmentoPlagas = new Intent(this, PantallaListaPlagas.class);
				intentFragmentoPlagas.putExtra("animacion", true);
				ActivityOptionsCompat optionsCompatPlagas = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoPestes, "circulo_pestes");
				resultLauncherInterstitial.launch(intentFragmentoPlagas, optionsCompatPlagas);

				break;
			case "cardAlertas":
				Intent intentFragmentoAlertas = new Intent(this, PantallaListaAlertas.class);
				ActivityOptionsCompat optionsCompatAlertas = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imgCirculoAlertas, "circulo_alertas");
				// With notifications disabled, the dialog is shown and the launcher is not used,
				// so that tap can never lead to the interstitial.
				if (cardPulsado.equals("cardAlertas") && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
					intentFragmentoAlertas.putExtra("animacion", true);
					resultLauncherInterstitial.launch(intentFragmentoAlertas, optionsCompatAlertas);
				} else {
					mostrarDialogoNotificaciones();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Positive button opens the system application settings; the negative button only dismisses
	 * the dialog.
	 */
	private void mostrarDialogoNotificaciones() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.titDialogNotificaciones);
		builder.setMessage(R.string.txtDialogNotificaciones);
		builder.setPositiveButton(R.string.btnDialogNotificaciones, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
				startActivity(intent);
			}
		});

		builder.setNegativeButton(R.string.btn_cancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void cambiarIdioma() {
		// Any value other than "es" becomes "es"; for example, "en" becomes "es" and "es" becomes
		// "en".
		if(idiomaAplicacion.equals("es"))
			idiomaAplicacion = "en";
		else
			idiomaAplicacion = "es";

		myLocale = new Locale(idiomaAplicacion);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Updates the locale of this app's resources, so strings loaded afterwards, including
		// those of the recreated screen, use the new language.
		res.updateConfiguration(conf, dm);

		SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editorPrefe = prefe.edit();

		editorPrefe.putString("Idioma", idiomaAplicacion);
		// Stored so that the new instance's onCreate reads the chosen language instead of falling
		// back to the device language.
		editorPrefe.commit();

		Intent intentRefresh = new Intent(this, PantallaPrincipal.class);
		// With the standard launch mode, CLEAR_TOP finishes this instance and creates a fresh one,
		// which redraws every string in the new language.
		intentRefresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Must be set before startActivity so that this instance's onDestroy, which follows the
		// restart, already sees it.
		reiniciadaPorIdioma = true;
		startActivity(intentRefresh);
	}

	private void configurarPantallaCompleta(){
		View viewStatusBar = findViewById(R.id.fondo_status_bar_principal);
		// Shows the view that fills the status bar area on Android 15 and later.
		viewStatusBar.setVisibility(View.VISIBLE);
	}

	private void configurarAnuncios() {
		// One request is used for both the banner and the interstitial load.
		AdRequest adRequest = new AdRequest.Builder().build();

		AdView adView = findViewById(R.id.banner_PantallaPrincipal);
		adView.loadAd(adRequest);

		// Loads asynchronously. If the user returns from a section before the ad has loaded,
		// nothing is shown and interstitialMostrado stays false, so a later return can still show
		// it.
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				mInterstitialAd = null;
			}

			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				super.onAdLoaded(interstitialAd);

				mInterstitialAd = interstitialAd;

			}
		});

		// Al volver de una seccion se muestra el intersticial una sola vez
		resultLauncherInterstitial = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {

				// Runs on every return from a card launch, whatever the result code, but shows the
				// ad only if it was not shown before and has finished loading.
				if(!interstitialMostrado) {

					if (mInterstitialAd != null) {
						mInterstitialAd.show(activity);
						interstitialMostrado = true;
					}
				}
			}
		});
	}

	private void efecto_circular(final View vista){
		// The reveal is centred on the view and grows to its longer side; for a 300×200 view, the
		// centre is (150, 100) and the final radius is 300.
		int cx = vista.getWidth() / 2;
		int cy = vista.getHeight() / 2;

		Animator anim = ViewAnimationUtils.createCircularReveal(vista, cx, cy, 0, Math.max(vista.getWidth(), vista.getHeight()));
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Clears the colour before navigating, so the card looks normal again when the
				// user comes back.
				vista.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparente));

				irSeccionSeleccionada();

			}
		});
		// The colour is set before start, so the reveal uncovers it growing from the centre.
		vista.setBackgroundColor(ContextCompat.getColor(this, R.color.verde_claro4));
		anim.start();
	}
}
