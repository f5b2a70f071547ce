/*
 * Lists Planta objects in a RecyclerView, each row showing the plant's list image, its two names
 * and a favourite marker. The adapter is the click and long-click listener of every row it
 * inflates and forwards events to the listeners the caller sets. deleteItem edits the shared list
 * directly, so the caller must tell the adapter which row went away.
 */
package calretor.com.infogarden.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calretor.com.infogarden.R;
import calretor.com.infogarden.pojos.Planta;

import java.util.List;

public class AdaptadorRecyclerPlantas extends RecyclerView.Adapter<AdaptadorRecyclerPlantas.PlantaViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    private List<Planta> listaPlantas;
    private View.OnClickListener listener;
    private View.OnLongClickListener longListener;

    public AdaptadorRecyclerPlantas(List<Planta> listaPlantas) {
        this.listaPlantas = listaPlantas;
    }

    @Override
    public PlantaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_plantas,parent,false);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        return new PlantaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlantaViewHolder plantaViewHolder, int position) {

        plantaViewHolder.bindDatosPlanta(listaPlantas.get(position));

    }

    @Override
    public int getItemCount() {
            return listaPlantas.size();

    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longListener){
        this.longListener=longListener;
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longListener!=null){
            // The adapter reports the event as consumed whenever a listener exists, ignoring that
            // listener's own return value.
            longListener.onLongClick(v);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Removes the item from the caller's own list, passed in the constructor; the RecyclerView
     * only sees the change after the caller notifies it. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position){
        listaPlantas.remove(position);
    }

    public static class PlantaViewHolder extends RecyclerView.ViewHolder{

        private TextView txtNombrePlanta, txtNombreComun;
        private ImageView imgPlanta,imgFavorita;

        public PlantaViewHolder(View itemView) {
            super(itemView);
            txtNombrePlanta=itemView.findViewById(R.id.txtNombrePlantaLista);
            txtNombreComun=itemView.findViewById(R.id.txtNombreComunPlantaLista);
            imgPlanta=itemView.findViewById(R.id.imgPlantaLista);
            imgFavorita=itemView.findViewById(R.id.imgFavorita);
        }

        public void bindDatosPlanta(Planta planta){

            imgPlanta.setImageResource(planta.getFoto_lista());

            // A prepared spannable name, when present, takes precedence over the plain one; the
            // common name below follows the same rule.
            if(planta.getSpannableNombre()!=null){
                txtNombrePlanta.setText(planta.getSpannableNombre());
            }else {
                txtNombrePlanta.setText(planta.getNombre());
            }

            if (planta.getSpannableNombreComun()!=null){
                txtNombreComun.setText(planta.getSpannableNombreComun());
            }else {
                txtNombreComun.setText(planta.getNombre_comun());
            }

            // This runs on whichever text was set, spannable or plain, so a common name of exactly
            // "--" shows as an empty line.
            if(txtNombreComun.getText().toString().equals("--")){
                txtNombreComun.setText("");
            }

            // Only 1 marks a favourite; INVISIBLE rather than GONE keeps the marker's space in the
            // layout.
            if(planta.getFavorita()==1){
                imgFavorita.setVisibility(View.VISIBLE);
            }else {
                imgFavorita.setVisibility(View.INVISIBLE);
            }


        }

    }
}
