/*
 * Lists pests in a RecyclerView, where each item is a string resource id that the row's TextView
 * turns into text. Row taps go through the adapter, which is the click listener of every row, to a
 * single listener the caller can set or replace at any time.
 */
package calretor.com.infogarden.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calretor.com.infogarden.R;

import java.util.List;

public class AdaptadorRecyclerPlagas extends RecyclerView.Adapter<AdaptadorRecyclerPlagas.PlagaViewHolder> implements View.OnClickListener{

    /**
     * Holds string resource ids, not text; an id that names no string makes setText throw
     * Resources.NotFoundException.
     */
    private List<Integer> listaPlagas;
    private View.OnClickListener listener;

    public AdaptadorRecyclerPlagas(List<Integer> listaPlagas) {
        this.listaPlagas = listaPlagas;
    }

    @Override
    public PlagaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_plagas,parent,false);

        view.setOnClickListener(this);

        return new PlagaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlagaViewHolder plagaViewHolder, int position) {

        plagaViewHolder.bindDatosPlaga(listaPlagas.get(position));
    }



    @Override
    public int getItemCount() {
        return listaPlagas.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(listener!=null){
            listener.onClick(v);
        }
    }

    public static class PlagaViewHolder extends RecyclerView.ViewHolder{

        public TextView txtNombrePlaga;

        public PlagaViewHolder(View itemView) {
            super(itemView);
            txtNombrePlaga=itemView.findViewById(R.id.txtNombrePlagaLista);
        }

        public void bindDatosPlaga(Integer recurso){
            // intValue() unboxes to int, so setText treats the number as a resource id and shows
            // the string it names.
            txtNombrePlaga.setText(recurso.intValue());
        }
    }

}
