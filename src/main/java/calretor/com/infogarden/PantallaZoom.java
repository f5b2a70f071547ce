package calretor.com.infogarden;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;

//Esta clase lo uso para ver con mas detalle la imagen seleccionada

public class PantallaZoom extends AppCompatActivity{

//-------------------------------------------------------------------------------------------

    //Ciclo de vida

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_zoom);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The status bar background view is only shown on API 35 and above.
            configurarPantallaCompleta();
        }

        Toolbar toolbar=findViewById(R.id.zoom_toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);


        // Without the "id_imgZoom" extra the id is 0, which is not a valid resource id, so no
        // image is loaded.
        int id_imgZoom=getIntent().getIntExtra("id_imgZoom",0);

        PhotoView imgZoom=findViewById(R.id.imgZoom);

        imgZoom.setImageResource(id_imgZoom);

    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras fisico del dispositivo

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled and consumed. Other keys return false without calling super, so they
        // skip the activity's default key handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;

    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras de la actionBar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back. Any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

//-------------------------------------------------------------------------------------------

    //Muestra la vista de fondo de la barra de estado

    private void configurarPantallaCompleta() {
        View fondoStatusBar=findViewById(R.id.fondo_status_bar_zoom);
        fondoStatusBar.setVisibility(View.VISIBLE);

    }

//-------------------------------------------------------------------------------------------
}
