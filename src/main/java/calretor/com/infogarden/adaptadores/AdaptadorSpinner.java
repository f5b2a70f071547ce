/*
 * Supplies spinner rows from a string array, drawing each one with layout_spinner_categorias and
 * putting the entry's text in its txtCategorias view.
 */
package calretor.com.infogarden.adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import calretor.com.infogarden.R;

//Creo esta clase para cambiar las caracteristicas del spinner

public class AdaptadorSpinner extends ArrayAdapter {
    private Activity context;
    private String[] array_categorias;


    public AdaptadorSpinner(Activity context, String[] array_categorias) {
        super(context, R.layout.layout_spinner_categorias, array_categorias);
        this.context = context;
        this.array_categorias = array_categorias;
    }




    @Override
    public View getView(int position, View view, ViewGroup parent){
         // Reuses the view the spinner hands back when there is one and inflates a new one only
         // otherwise; inflating with a null parent leaves the layout root's layout parameters
         // unapplied.
         if(view==null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            view = layoutInflater.inflate(R.layout.layout_spinner_categorias, null);
        }
        TextView texto = view.findViewById(R.id.txtCategorias);
        texto.setText(array_categorias[position]);
        return view;
    }

}
