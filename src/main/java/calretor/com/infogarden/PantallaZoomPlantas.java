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

public class PantallaZoomPlantas extends AppCompatActivity{

//-------------------------------------------------------------------------------------------

    //Ciclo de vida

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zoom_plantas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            configurarPantallaCompleta();
        }

        // Expects the extras "imgPlanta" (a drawable id, 0 if missing) and "nomPlanta" (used as
        // the toolbar title).
        Toolbar toolbar=findViewById(R.id.toolBar_zoom_plantas);

        int id_imgZoom=getIntent().getIntExtra("imgPlanta",0);

        String nomPlanta=getIntent().getStringExtra("nomPlanta");

        setSupportActionBar(toolbar);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(nomPlanta);

        PhotoView imgZoom=findViewById(R.id.imgZoomPlanta);

        imgZoom.setImageResource(id_imgZoom);



    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras fisico del dispositivo

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled and consumed; other keys, such as the volume, go on to the default
        // handling. finishAfterTransition lets the shared element return transition play before
        // closing.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finishAfterTransition();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return  true;
    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras de la actionBar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so menu selections never reach other handlers.
        if(item.getItemId()==android.R.id.home){
            finishAfterTransition();
        }
        return true;
    }

//-------------------------------------------------------------------------------------------

    //Muestra la vista de fondo de la barra de estado

    private void configurarPantallaCompleta() {
        View fondoStatusBar=findViewById(R.id.fondo_status_bar_zoom_plantas);
        fondoStatusBar.setVisibility(View.VISIBLE);

    }

//-------------------------------------------------------------------------------------------


}
