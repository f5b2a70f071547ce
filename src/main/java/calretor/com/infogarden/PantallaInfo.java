/*
 * Shows a static information screen. onCreate inflates layout_pantalla_info, reveals the
 * status-bar background view on API 35 and above, and installs info_toolBar as the action bar with
 * a title and an Up button. onOptionsItemSelected turns a press on Up into a back press.
 */
package calretor.com.infogarden;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

//Esta clase muestra la informacion de la aplicacion

public class PantallaInfo extends AppCompatActivity {

//-------------------------------------------------------------------------------------------

    //Ciclo de vida

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pantalla_info);

        // VANILLA_ICE_CREAM is API 35; on older versions the background view keeps whatever
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            configurarPantallaCompleta();
        }

        Toolbar toolbar = findViewById(R.id.info_toolBar);
        setSupportActionBar(toolbar);

        // These calls act on info_toolBar only because setSupportActionBar has just installed it.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.pantalla_info_title);
    }

//-------------------------------------------------------------------------------------------

    //Gestion del boton atras de la actionBar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is consumed, with true; any other item returns false so default menu handling
        // still runs.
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
        View fondoStatusBar = findViewById(R.id.fondo_status_bar_info);
        fondoStatusBar.setVisibility(View.VISIBLE);
    }

//-------------------------------------------------------------------------------------------
}
