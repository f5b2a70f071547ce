package calretor.com.infogarden;

import android.animation.Animator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import calretor.com.infogarden.adaptadores.AdaptadorRecyclerAlertas;
import calretor.com.infogarden.basedatos.BDAdapter;
import calretor.com.infogarden.pojos.Alerta;
import calretor.com.infogarden.receptores.ReceptorAlarma;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists the stored alerts, filtered by type through the spinner. An alert is selected
 * with a long press and deleted with the delete button. Each new alert gets a free numeric code
 * before the create screen opens.
 */
public class PantallaListaAlertas extends AppCompatActivity {
    private BDAdapter bdAdapter;
    private CoordinatorLayout layoutParentListaAlertas;
    private RecyclerView recyclerAlertas;
    private AdaptadorRecyclerAlertas ara;
    private FloatingActionButton btnNuevaAlerta, btnBorrarAlerta;
    private int codigoAlerta;
    private final int REQUEST_CODE_ALERTA=101;// Requestcode para la pantalla de crear alerta
    private List<Alerta> listAlertasBD=new ArrayList<>();// Lista para obtener los datos de la BD
    /**
     * The adapter keeps a reference to this list, so it is only cleared and refilled, never
     * reassigned. It holds the same Alerta objects as listAlertasBD, so a reference removal works
     * on both lists.
     */
    private List<Alerta> listAlertas=new ArrayList<>();// Lista a la que le pasamos los datos en el orden que se tiene que mostrar por pantalla
    private Alerta alertaSelecc;
    private Toolbar toolbar;
    private Spinner spinnerAlertas;
    private CardView cardViewInfoAlertas1, cardViewInfoAlertas2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_lista_alertas);

        // Registramos las views en la clase R
        crearViews();

        // The status bar background view and the inset margins for the buttons are only set up on
        // API 35 and above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM)
            configurarPantallaCompleta();

        //Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        // Both buttons start hidden. The new-alert button appears right away or when the enter
        // transition ends. The delete button appears only while an alert is selected.
        btnNuevaAlerta.hide();
        btnBorrarAlerta.hide();

        // A true "animacion" extra means the screen opened with a shared-element transition. The
        // toolbar and button are then revealed in setupEnterAnimations instead of here.
        if (getIntent().getBooleanExtra("animacion",false) && savedInstanceState == null) {
            // Animaciones al entrar en ActivityTransiciones
            setupEnterAnimations();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            btnNuevaAlerta.show();
        }

        //Spinner
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.alerta_tipo_array,
                R.layout.layout_spinner_alertas);
        adapter.setDropDownViewResource(R.layout.layout_spinner_categorias_dropdown);
        spinnerAlertas.setAdapter(adapter);

        // Alerts are read from the database only here and after the create screen returns
        // RESULT_OK.
        bdAdapter=new BDAdapter(this);
        // Obtenemos todas las alertas.
        listAlertasBD.addAll(bdAdapter.getAlertas());
        listAlertas.addAll(listAlertasBD);// Agregamos las alertas traidas de la Base de Datos, a la lista que se muestra por pantalla

        //RecyclerView
        ara = new AdaptadorRecyclerAlertas(listAlertas);
        recyclerAlertas.setHasFixedSize(true);
        recyclerAlertas.setItemAnimator(new DefaultItemAnimator());
        recyclerAlertas.setAdapter(ara);
        recyclerAlertas.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false));

        AdRequest adRequest=new AdRequest.Builder().build();
        AdView adView=findViewById(R.id.banner_ListaAlertas);
        adView.loadAd(adRequest);// Cargar un anuncio en nuestra View

        // Listeners
        layoutParentListaAlertas.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on its first call, so the reveal and the expiry
                // check run once, after the views have bounds to measure.
                layoutParentListaAlertas.removeOnLayoutChangeListener(this);

                // With no stored alerts only the empty-state card is revealed, and the list stays
                // hidden.
                if (listAlertasBD.size()>0){
                    efecto_mostrar_circular(cardViewInfoAlertas1,800);
                    efecto_mostrar_circular(recyclerAlertas,800);
                }
                else
                    efecto_mostrar_circular(cardViewInfoAlertas2,800);

                comprobarAlertasCaducadas();
            }
        });

        // A plain click on any row clears the selection and brings back the new-alert button.
        ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Si pulsamos sobre una alerta, borramos cualquier alerta seleccionada que hubiera anteriormente
                for (Alerta alerta : listAlertas)
                    alerta.setSeleccionado(false);


                btnNuevaAlerta.show();
                btnBorrarAlerta.hide();

                alertaSelecc=null;
                ara.notifyDataSetChanged();
            }
        });

        ara.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // This position indexes listAlertas, the filtered list the adapter shows, not
                // listAlertasBD. Only one alert can be selected at a time.
                int posicion=recyclerAlertas.getChildAdapterPosition(view);

                // Si estamos pulsando sobre alguna alerta, limpiamos la selección de cualquier otra alerta, para dejar la actual seleccionada
                for (Alerta alerta : listAlertas)
                    alerta.setSeleccionado(false);


                listAlertas.get(posicion).setSeleccionado(true);
                alertaSelecc=listAlertas.get(posicion);// Obtenemos la alerta que hemos seleccionado

                btnNuevaAlerta.hide();
                btnBorrarAlerta.show();

                ara.notifyDataSetChanged();

                return true;
            }
        });

        // Position 0 shows every alert, 1 shows "periodica" and any other shows "no_periodica", so
        // the order of R.array.alerta_tipo_array must match. The match is an exact, case-sensitive
        // string comparison.
        spinnerAlertas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listAlertas.clear();// Limpiamos la lista que se muestra por pantalla para meter solo los datos relativos al tipo de alerta seleccionado

                if (position==0) {
                    listAlertas.addAll(listAlertasBD);
                    ara.notifyDataSetChanged();
                } else {
                    String tipoAlerta;

                    if (position==1)
                        tipoAlerta="periodica";
                    else
                        tipoAlerta="no_periodica";

                    // Agregamos a nuestra lista, todas las alertas del tipo seleccionado
                    for (Alerta alerta : listAlertasBD){
                        if (alerta.getTipoAlerta().equals(tipoAlerta))
                            listAlertas.add(alerta);
                    }

                    ara.notifyDataSetChanged();
                    recyclerAlertas.scrollToPosition(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // cuando se toca el icono en el actionbar, volvemos la activity anterior
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a new alert is saved, reload from the database. If a filter is active,
        // setSelection(0) refills the shown list through the spinner listener. If position 0 is
        // already selected, no selection callback comes, so the list is refilled here.
        if (requestCode==REQUEST_CODE_ALERTA && resultCode==RESULT_OK){
            listAlertasBD.clear();
            listAlertasBD.addAll(bdAdapter.getAlertas());// Cogemos las alertas de la base de datos

            if (spinnerAlertas.getSelectedItemPosition()!=0){
                spinnerAlertas.setSelection(0);
            } else {
                listAlertas.clear();
                listAlertas.addAll(listAlertasBD);
            }

            // Hides the empty-state card and reveals the list once there is at least one alert.
            if (listAlertasBD.size()>0){
                cardViewInfoAlertas2.setVisibility(View.INVISIBLE);
                efecto_mostrar_circular(cardViewInfoAlertas1,800);
                efecto_mostrar_circular(recyclerAlertas,800);
            }

            ara.notifyDataSetChanged();
            recyclerAlertas.scrollToPosition(0);
        }
    }


    /**
     * Opens the create screen with a free alert code. Code 0 means none could be found, and only a
     * toast is shown. From Android 12 (S) on, the screen opens only if exact alarms may be
     * scheduled. Otherwise a dialog leads to the system setting, and the user has to tap again
     * afterwards.
     */
    public void irPantallaCrearAlerta (View view){
        calcularCodigoAlerta();// En esta aplicación tenemos un máximo de alertas que coincide con el valor máximo posible de una variable int

        if (codigoAlerta!=0){// El codigoAlerta quiere decir que hemos podido generar un código para tal alerta.
            AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
            Intent intent=new Intent(PantallaListaAlertas.this,PantallaCrearAlerta.class);
            intent.putExtra("CodigoAlerta",codigoAlerta);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                if (alarmMgr.canScheduleExactAlarms()) {
                    startActivityForResult(intent, REQUEST_CODE_ALERTA);
                } else {
                    mostrarDialogoPermisoAlarma();
                }
            }
            else
                startActivityForResult(intent, REQUEST_CODE_ALERTA);
        } else {
            Toast.makeText(this,R.string.error_alerta_8,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The database delete runs first. If it throws, neither list nor the alarm is touched and an
     * error toast is shown. The alert code also serves as the broadcast request code.
     */
    public void eliminarAlerta (View view){
        if (alertaSelecc!=null) {

            try {
                bdAdapter.delAlerta(alertaSelecc.getCodigo());
                listAlertas.remove(alertaSelecc);
                listAlertasBD.remove(alertaSelecc);

                // Cancelamos la alarma
                Intent intent = new Intent(PantallaListaAlertas.this, ReceptorAlarma.class);
                // cancel only matches a PendingIntent with the same request code and an equal
                // intent, so the code and the ReceptorAlarma target must be the ones used when the
                // alarm was set.
                PendingIntent pendingDestroy = PendingIntent.getBroadcast(PantallaListaAlertas.this,
                        alertaSelecc.getCodigo(),
                        intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

                if (pendingDestroy!=null){
                    manager.cancel(pendingDestroy);
                    pendingDestroy.cancel();
                }

                //Cambiamos la visibilidad de los botones.
                btnNuevaAlerta.show();
                btnBorrarAlerta.hide();

                // Si no quedan más alertas, mostramos el mensaje que avisa que aun no tenemos ninguna alerta
                if (listAlertasBD.size()==0){
                    recyclerAlertas.setVisibility(View.INVISIBLE);
                    cardViewInfoAlertas1.setVisibility(View.INVISIBLE);

                    efecto_mostrar_circular(cardViewInfoAlertas2,800);
                    spinnerAlertas.setSelection(0);
                }

                alertaSelecc=null;
                ara.notifyDataSetChanged();
            } catch (Exception ex){
                Toast.makeText(this,R.string.error_alerta_7,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Finds the smallest positive code not used by any stored alert. For example, codes {1,2,4}
     * give 3, {2,3} give 1 and an empty list gives 1. Each candidate scans the whole list, so the
     * cost grows with the square of the alert count.
     */
    private void calcularCodigoAlerta(){
        // En esta aplicación tenemos un máximo de alertas que coincide con el valor máximo posible de una variable int
        // Si llegado el caso nos quedamos con todos los códigos posible OCUPADOS, no podremos agregar más alertas
        int codigo=1;
        boolean noProcesado, numUsado;
        codigoAlerta=0;

        if (listAlertasBD.size()>0) {
            noProcesado=true;

            while (noProcesado && codigo<=Integer.MAX_VALUE) {
                numUsado=false;

                for (Alerta al : listAlertasBD) {
                    if (al.getCodigo()==codigo) {// Si éste código ya ha sido usado, => numUsado y no procesado siguen en "true"
                        numUsado=true;
                        break;// Algún código ha sido usado => salimos del for para comprobar el siguiente código
                    }
                }

                if (!numUsado) {
                    // Habremos encontrado un código que aún no se ha usado
                    noProcesado=false;
                    codigoAlerta=codigo;
                } else {
                    // Indicamos que éste número ya se ha usado => sumamos el número y seguimos comprobando
                    codigo++;
                }
            }
        } else {
            codigoAlerta=1;
        }
    }

    /**
     * Marks non-periodic alerts whose time has passed as expired (caducada = 1) and saves that
     * flag. The count includes alerts marked earlier as well as newly expired ones. Periodic
     * alerts are never counted.
     */
    private void comprobarAlertasCaducadas(){
        int alertasCaducadas=0;

        //Comprobamos si cada una de las alertas almacenadas en la BD ha expirado
        for (Alerta al : listAlertasBD){
            if (al.getTipoAlerta().equals("no_periodica")) {
                if (al.getCaducada()!=1){
                    // Si la alerta no se ha marcado como caducada, de debe analizar la fecha
                    if (al.getTimeMillisAlerta()<System.currentTimeMillis()) {
                        // indicamos que la alerta ha caducado
                        al.setCaducada(1);
                        bdAdapter.updateAlerta(al.getCodigo());
                    } else {
                        // A non-periodic alert still in the future is not counted.
                        continue;
                    }
                }

                alertasCaducadas++;
            }
        }

        // Refrescamos nuestro RecyclerView
        ara.notifyDataSetChanged();

        if (alertasCaducadas>0) {
            String mensaje;

            // For more than one, strings 1 and 2 wrap the count; for exactly one, strings 3 and 4.
            // For example, 3 expired alerts give "<alertas_caducadas_1> 3 <alertas_caducadas_2>".
            if (alertasCaducadas>1)
                mensaje=getResources().getString(R.string.alertas_caducadas_1)+" "+
                        alertasCaducadas +" "+ getResources().getString(R.string.alertas_caducadas_2);
            else
                mensaje=getResources().getString(R.string.alertas_caducadas_3)+" "+
                        alertasCaducadas +" "+ getResources().getString(R.string.alertas_caducadas_4);

            Snackbar.make(layoutParentListaAlertas,mensaje,Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Dialog that cannot be dismissed by tapping outside. Accept opens the system screen for the
     * exact-alarm permission. The create screen is never opened from here.
     */
    private void mostrarDialogoPermisoAlarma() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(PantallaListaAlertas.this);
        dialogo.setTitle(R.string.titDialogPermisoAlarma);
        dialogo.setMessage(R.string.txtDialogPermisoAlarma);
        dialogo.setCancelable(false);
        dialogo.setPositiveButton(R.string.btn_aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent=new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        });

        dialogo.setNegativeButton(R.string.btn_cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialogo.create().show();
    }

    /**
     * When the shared-element enter transition ends, the toolbar is revealed and the new-alert
     * button shown. The listener removes itself so this happens once.
     */
    private void setupEnterAnimations() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
        getWindow().setSharedElementEnterTransition(transition);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) { }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                efecto_mostrar_circular(toolbar,800);
                btnNuevaAlerta.show();
            }

            @Override
            public void onTransitionCancel(Transition transition) { }

            @Override
            public void onTransitionPause(Transition transition) { }

            @Override
            public void onTransitionResume(Transition transition) {}
        });
    }

    /**
     * Gives both buttons margins equal to the system bar insets so they stay clear of the status
     * and navigation bars. These assignments replace the margins from the layout, and returning
     * CONSUMED stops the insets going further.
     */
    private void configurarPantallaCompleta(){
        // Para el color de la statusbar, se debe añadir una view especial en el layout de ésta actividad que esta oculta y que será la que mostremos como fondo para la statusbar

        View fondo_status_bar = findViewById(R.id.fondo_status_bar_alertas);
        fondo_status_bar.setVisibility(View.VISIBLE);

        ViewCompat.setOnApplyWindowInsetsListener(btnNuevaAlerta, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                layoutParams.topMargin = systemBars.top;
                layoutParams.leftMargin = systemBars.left;
                layoutParams.bottomMargin = systemBars.bottom;
                layoutParams.rightMargin = systemBars.right;

                v.setLayoutParams(layoutParams);

                return WindowInsetsCompat.CONSUMED;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(btnBorrarAlerta, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                layoutParams.topMargin = systemBars.top;
                layoutParams.leftMargin = systemBars.left;
                layoutParams.bottomMargin = systemBars.bottom;
                layoutParams.rightMargin = systemBars.right;

                v.setLayoutParams(layoutParams);

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private void crearViews(){
        //Registramos las views con un id
        toolbar=findViewById(R.id.toolbarListaAlertas);
        spinnerAlertas=findViewById(R.id.spinner_lista_alertas);
        layoutParentListaAlertas = findViewById(R.id.layoutParentListaAlertas);
        cardViewInfoAlertas1 = findViewById(R.id.cardViewInfoAlertas1);
        cardViewInfoAlertas2=findViewById(R.id.cardViewInfoAlertas2);
        recyclerAlertas=findViewById(R.id.recyclerAlertas);
        btnNuevaAlerta=findViewById(R.id.btnNuevaAlerta);
        btnBorrarAlerta=findViewById(R.id.btnBorrarAlerta);
    }

    /**
     * Circular reveal that grows from radius 0 to the larger side of the view. For a view 400 wide
     * and 200 high, the end radius is 400. The view is made visible just before the animation
     * starts.
     */
    private void efecto_mostrar_circular (View view, long duracion) {
        int cx, cy;
        // Coordenadas del centro del objeto
        cx = view.getWidth() / 2;
        cy = view.getHeight() / 2;

        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0,
                Math.max(view.getWidth(), view.getHeight()));
        animator.setDuration(duracion);
        view.setVisibility(View.VISIBLE);
        animator.start();
    }
}
