/*
 * Shows a list of Alerta objects in a RecyclerView, each row inflated from
 * layout_recycler_alertas. The adapter sets itself as the click and long-click listener of every
 * row it inflates and passes those events on to whichever listeners the caller registered, so the
 * caller receives the row view, not a position. Each bind picks the row's text from the expiry
 * flag and alert type, then its icon, border and colours from the selection flag first and the
 * expiry flag second.
 */
package calretor.com.infogarden.adaptadores;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calretor.com.infogarden.R;
import calretor.com.infogarden.pojos.Alerta;

import java.util.List;

public class AdaptadorRecyclerAlertas extends RecyclerView.Adapter<AdaptadorRecyclerAlertas.AlertaViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    /**
     * Kept by reference, not copied, so edits the caller makes to this list show up on the next
     * bind once the adapter is notified.
     */
    private List<Alerta> listAlertas;
    /**
     * Taken from the parent each time a row is inflated, and used during binding to read colour
     * resources.
     */
    private Context context;
    private View.OnClickListener listener;
    private View.OnLongClickListener longListener;


    public AdaptadorRecyclerAlertas(List<Alerta> listAlertas) {
        this.listAlertas = listAlertas;
    }

    @Override
    public AlertaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_alertas,parent,false);
        context=parent.getContext();
        // Registering the adapter itself, rather than the current listener, lets a listener set
        // later still reach rows inflated before it.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        return new AlertaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlertaViewHolder alertaViewHolder, int position) {

        alertaViewHolder.bindDatosAlerta(listAlertas.get(position),context);

    }

    @Override
    public int getItemCount() {
        return listAlertas.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longListener){
        this.longListener=longListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are simply ignored.
        if(listener!=null){
            listener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(longListener!=null){
            longListener.onLongClick(v);
            return true;
        }else{
            return false;
        }
    }

    public static class AlertaViewHolder extends RecyclerView.ViewHolder{

        private TextView txtAlerta, titAlerta,txtTipoAlerta;
        private View separador;
        private ImageView imgAlertaRecycler;
        private LinearLayout layoutRecyclerAlertas;


        public AlertaViewHolder(View itemView) {
            super(itemView);

            layoutRecyclerAlertas=itemView.findViewById(R.id.layout_recycler_alertas);

            imgAlertaRecycler=itemView.findViewById(R.id.imgAlertaRecycler);
            titAlerta=itemView.findViewById(R.id.titAlertaRecycler);
            txtAlerta=itemView.findViewById(R.id.txtAlertaRecycler);
            txtTipoAlerta=itemView.findViewById(R.id.tipoAlertaRecycler);
            separador=itemView.findViewById(R.id.separadorAlertaRecycler);

        }

        /**
         * An alert with getCaducada()==1 shows its date, title and text struck through, and its
         * third line shows the date even for a periodic alert. Any other flag value gives plain
         * text: the period text for type "periodica", the date otherwise.
         */
        public void bindDatosAlerta(Alerta alerta, Context context){

            //Si la alerta esta caducada muestro el texto tachado

            if(alerta.getCaducada()==1) {

                SpannableString spannableFecha = new SpannableString(alerta.getFechaAlerta());
                SpannableString spannableTitulo = new SpannableString(alerta.getTituloAlerta());
                SpannableString spannableTexto = new SpannableString(alerta.getTextoAlerta());

                // Each span runs from 0 to the full string length, so the whole string is struck
                // through; an empty string gets an empty span.
                spannableFecha.setSpan(new StrikethroughSpan(), 0, alerta.getFechaAlerta().length(), 0);
                spannableTitulo.setSpan(new StrikethroughSpan(), 0, alerta.getTituloAlerta().length(), 0);
                spannableTexto.setSpan(new StrikethroughSpan(), 0, alerta.getTextoAlerta().length(), 0);

                titAlerta.setText(spannableTitulo);
                txtAlerta.setText(spannableTexto);
                txtTipoAlerta.setText(spannableFecha);
            }else{

                titAlerta.setText(alerta.getTituloAlerta());
                txtAlerta.setText(alerta.getTextoAlerta());

                // The match is exact and case-sensitive, so "Periodica" would take the date
                // branch.
                if(alerta.getTipoAlerta().equals("periodica")){
                    txtTipoAlerta.setText(alerta.getPeriodoAlertaText());
                }else {
                    txtTipoAlerta.setText(alerta.getFechaAlerta());
                }
            }

            // Styling is chosen separately from the text, and selection wins over expiry: a
            // selected expired alert keeps its struck-through text but gets the orange icon,
            // border and colours. Each branch sets the icon, the border and all four colours, so a
            // recycled row never keeps the previous alert's look.
            if(alerta.isSeleccionado()){
                imgAlertaRecycler.setImageResource(R.drawable.alerta_icon_selecc);
                layoutRecyclerAlertas.setBackgroundResource(R.drawable.borde_lista_selecc);
                titAlerta.setTextColor(context.getResources().getColor(R.color.naranja,null));
                txtAlerta.setTextColor(context.getResources().getColor(R.color.naranja,null));
                txtTipoAlerta.setTextColor(context.getResources().getColor(R.color.naranja,null));
                separador.setBackgroundColor(context.getResources().getColor(R.color.naranja,null));
            }else {

                // Only 0 counts as active here; any other value, including ones the text step
                // above showed without strikethrough, gets the grey expired style.
                if(alerta.getCaducada()==0){
                    imgAlertaRecycler.setImageResource(R.drawable.alerta_icon);
                    layoutRecyclerAlertas.setBackgroundResource(R.drawable.borde_lista_plagas);
                    titAlerta.setTextColor(context.getResources().getColor(R.color.verde_muyoscuro,null));
                    txtAlerta.setTextColor(context.getResources().getColor(R.color.primaryColorDark,null));
                    txtTipoAlerta.setTextColor(context.getResources().getColor(R.color.verde_muyoscuro,null));
                    separador.setBackgroundColor(context.getResources().getColor(R.color.verde_muyoscuro,null));
                }else{
                    imgAlertaRecycler.setImageResource(R.drawable.alerta_icon_caduco);
                    layoutRecyclerAlertas.setBackgroundResource(R.drawable.borde_lista_alerta_caducadas);
                    titAlerta.setTextColor(context.getResources().getColor(R.color.gris2,null));
                    txtAlerta.setTextColor(context.getResources().getColor(R.color.gris_claro2,null));
                    txtTipoAlerta.setTextColor(context.getResources().getColor(R.color.gris2,null));
                    separador.setBackgroundColor(context.getResources().getColor(R.color.gris2,null));
                }
            }

        }
    }
}
