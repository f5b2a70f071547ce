/*
 * Carries one plant entry between Android components as a Parcelable. Apart from the name,
 * category and common name, each descriptive field is an int that the class stores without
 * interpreting. writeToParcel and readFromParcel handle 16 of the 18 fields in one fixed order,
 * and CREATOR rebuilds an instance through the Parcel constructor, which delegates to
 * readFromParcel. The two Spannable fields are never written, so they are null in any copy rebuilt
 * from a parcel.
 */
package calretor.com.infogarden.pojos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

public class Planta implements Parcelable {

    private String nombre;
    private int origen;
    private int descripcion;
    private int riego;
    private int luz;
    private int abonado;
    private int multiplicacion;
    private int enfermedades;
    private int foto_lista;
    private int foto1;
    private int foto2;
    private int foto3;
    private String categoria;
    private String nombre_comun;
    /**
     * Stored and parcelled as an int rather than a boolean; the class places no range on it.
     */
    private int favorita;
    /**
     * No constructor sets either Spannable field; both stay null until their setters run.
     */
    private Spannable spannableNombre;
    private Spannable spannableNombreComun;
    private int nombreRecurso;

    public Planta(){}

    /**
     * Sets fifteen fields; nombreRecurso stays 0 and both Spannable fields stay null.
     */
    public Planta(String nombre, int origen, int descripcion, int riego, int luz, int abonado, int multiplicacion, int enfermedades,
                  int foto_lista, int foto1, int foto2, int foto3, String categoria, String nombre_comun, int favorita) {
        this.nombre = nombre;
        this.origen = origen;
        this.descripcion = descripcion;
        this.riego = riego;
        this.luz = luz;
        this.abonado = abonado;
        this.multiplicacion = multiplicacion;
        this.enfermedades = enfermedades;
        this.foto_lista = foto_lista;
        this.foto1 = foto1;
        this.foto2 = foto2;
        this.foto3 = foto3;
        this.categoria = categoria;
        this.nombre_comun = nombre_comun;
        this.favorita = favorita;
    }

    /**
     * The parcel must hold data written by writeToParcel of this class, because the fields are
     * read back purely by position.
     */
    public Planta(Parcel in){
        readFromParcel(in);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getOrigen() {
        return origen;
    }

    public void setOrigen(int origen) {
        this.origen = origen;
    }

    public int getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(int descripcion) {
        this.descripcion = descripcion;
    }

    public int getRiego() {
        return riego;
    }

    public void setRiego(int riego) {
        this.riego = riego;
    }

    public int getLuz() {
        return luz;
    }

    public void setLuz(int luz) {
        this.luz = luz;
    }

    public int getAbonado() {
        return abonado;
    }

    public void setAbonado(int abonado) {
        this.abonado = abonado;
    }

    public int getMultiplicacion() {
        return multiplicacion;
    }

    public void setMultiplicacion(int multiplicacion) {
        this.multiplicacion = multiplicacion;
    }

    public int getEnfermedades() {
        return enfermedades;
    }

    public void setEnfermedades(int enfermedades) {
        this.enfermedades = enfermedades;
    }

    public int getFoto_lista() {
        return foto_lista;
    }

    public void setFoto_lista(int foto_lista) {
        this.foto_lista = foto_lista;
    }

    public int getFoto1() {
        return foto1;
    }

    public void setFoto1(int foto1) {
        this.foto1 = foto1;
    }

    public int getFoto2() {
        return foto2;
    }

    public void setFoto2(int foto2) {
        this.foto2 = foto2;
    }

    public int getFoto3() {
        return foto3;
    }

    public void setFoto3(int foto3) {
        this.foto3 = foto3;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getNombre_comun() {
        return nombre_comun;
    }

    public void setNombre_comun(String nombre_comun) {
        this.nombre_comun = nombre_comun;
    }

    public int getFavorita() {
        return favorita;
    }

    public void setFavorita(int favorita) {
        this.favorita = favorita;
    }

    public Spannable getSpannableNombre() {
        return spannableNombre;
    }

    public void setSpannableNombre(Spannable spannableNombre) {
        this.spannableNombre = spannableNombre;
    }

    public Spannable getSpannableNombreComun() {
        return spannableNombreComun;
    }

    public void setSpannableNombreComun(Spannable spannableNombreComun) {
        this.spannableNombreComun = spannableNombreComun;
    }

    public int getNombreRecurso() {
        return nombreRecurso;
    }

    public void setNombreRecurso(int nombreRecurso) {
        this.nombreRecurso = nombreRecurso;
    }

    /**
     * The order of these calls is the parcel format: readFromParcel reads the same sequence.
     * Adding, removing or reordering a field here needs the same change there, or every later
     * value lands in the wrong field. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(nombre);
        parcel.writeInt(origen);
        parcel.writeInt(descripcion);
        parcel.writeInt(riego);
        parcel.writeInt(luz);
        parcel.writeInt(abonado);
        parcel.writeInt(multiplicacion);
        parcel.writeInt(enfermedades);
        parcel.writeInt(foto_lista);
        parcel.writeInt(foto1);
        parcel.writeInt(foto2);
        parcel.writeInt(foto3);
        parcel.writeString(categoria);
        parcel.writeString(nombre_comun);
        parcel.writeInt(favorita);
        parcel.writeInt(nombreRecurso);
    }

    /**
     * Public, so an existing instance can be refilled; each call overwrites all 16 parcelled
     * fields and leaves the two Spannable fields untouched.
     */
    public void readFromParcel(Parcel in){
        nombre = in.readString();
        origen = in.readInt();
        descripcion = in.readInt();
        riego = in.readInt();
        luz = in.readInt();
        abonado = in.readInt();
        multiplicacion = in.readInt();
        enfermedades = in.readInt();
        foto_lista = in.readInt();
        foto1 = in.readInt();
        foto2 = in.readInt();
        foto3 = in.readInt();
        categoria = in.readString();
        nombre_comun = in.readString();
        favorita = in.readInt();
        nombreRecurso = in.readInt();
    }

    /**
     * The Android framework looks this up by name when unparcelling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){

        @Override
        public Planta createFromParcel(Parcel parcel) {
            return new Planta(parcel);
        }

        // Returns an array of nulls of the requested size, which the framework uses when it
        // unparcels arrays of Planta.
        @Override
        public Planta[] newArray(int size) {
            return new Planta[size];
        }
    } ;

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
