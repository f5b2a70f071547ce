/*
 * Holds one SQLiteOpenHelper for the app database and offers two groups of operations. The plant
 * methods work through the bd field and need abrirBD to have been called first. The plants table
 * stores resource ids, one INTEGER per column, plus a favorita flag. Each alert method calls
 * abrirBD, runs one query or change and then closes the helper, which also closes bd, so after an
 * alert call returns abrirBD must be called again before any plant method. The first time the
 * database is opened, BDHelper.onCreate creates both tables and inserts one plant row for each
 * entry of PLANTAS.
 */
package calretor.com.infogarden.basedatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import calretor.com.infogarden.R;
import calretor.com.infogarden.pojos.Alerta;

import java.util.ArrayList;
import java.util.List;

/**
 * Acceso a la base de datos SQLite de la app: la tabla de plantas, que guarda ids de recursos y se
 * rellena al crear la base de datos, y la tabla de alertas.
 */
public class BDAdapter {

    private static final String NOMBRE_BD = "infogarden.db";
    /**
     * If this is raised, SQLiteOpenHelper calls onUpgrade, which leaves existing tables and rows
     * untouched.
     */
    private static final int VERSION_BD = 1;

    private static final String TABLA_PLANTAS = "plantas";
    private static final String TABLA_ALERTAS = "alertas";

    // Columnas 1 a 15 en el orden que lee PantallaListaPlantas.obtenerDatosBD
    private static final String[] COLUMNAS_PLANTAS = {"nombre", "origen", "descripcion", "riego", "luz",
            "abonado", "multiplicacion", "enfermedades", "foto_lista", "foto1", "foto2", "foto3",
            "categoria", "nombre_comun"};

    // Una fila por planta, con los ids de recursos en el orden de COLUMNAS_PLANTAS
    private static final int[][] PLANTAS = {
            {R.string.echeveria, R.string.echeveria_origen, R.string.echeveria_descripcion, R.string.echeveria_riego,
                    R.string.echeveria_luz, R.string.echeveria_abonado, R.string.echeveria_multiplicacion,
                    R.string.echeveria_enfermedades, R.drawable.echeveria1, R.drawable.echeveria1, R.drawable.echeveria2,
                    R.drawable.echeveria3, R.string.categoria_plantas, R.string.echeveria_comun},
            {R.string.geranio, R.string.geranio_origen, R.string.geranio_descripcion, R.string.geranio_riego,
                    R.string.geranio_luz, R.string.geranio_abonado, R.string.geranio_multiplicacion,
                    R.string.geranio_enfermedades, R.drawable.geranio1, R.drawable.geranio1, R.drawable.geranio2,
                    R.drawable.geranio3, R.string.categoria_plantas, R.string.geranio_comun},
            {R.string.hibisco, R.string.hibisco_origen, R.string.hibisco_descripcion, R.string.hibisco_riego,
                    R.string.hibisco_luz, R.string.hibisco_abonado, R.string.hibisco_multiplicacion,
                    R.string.hibisco_enfermedades, R.drawable.hibisco1, R.drawable.hibisco1, R.drawable.hibisco2,
                    R.drawable.hibisco3, R.string.categoria_arbustos, R.string.hibisco_comun},
            {R.string.adelfa, R.string.adelfa_origen, R.string.adelfa_descripcion, R.string.adelfa_riego,
                    R.string.adelfa_luz, R.string.adelfa_abonado, R.string.adelfa_multiplicacion,
                    R.string.adelfa_enfermedades, R.drawable.adelfa1, R.drawable.adelfa1, R.drawable.adelfa2,
                    R.drawable.adelfa3, R.string.categoria_arbustos, R.string.adelfa_comun},
            {R.string.olivo, R.string.olivo_origen, R.string.olivo_descripcion, R.string.olivo_riego,
                    R.string.olivo_luz, R.string.olivo_abonado, R.string.olivo_multiplicacion,
                    R.string.olivo_enfermedades, R.drawable.olivo1, R.drawable.olivo1, R.drawable.olivo2,
                    R.drawable.olivo3, R.string.categoria_arboles, R.string.olivo_comun},
            {R.string.limonero, R.string.limonero_origen, R.string.limonero_descripcion, R.string.limonero_riego,
                    R.string.limonero_luz, R.string.limonero_abonado, R.string.limonero_multiplicacion,
                    R.string.limonero_enfermedades, R.drawable.limonero1, R.drawable.limonero1, R.drawable.limonero2,
                    R.drawable.limonero3, R.string.categoria_arboles, R.string.limonero_comun}
    };

    private final BDHelper bdHelper;
    /**
     * Null until abrirBD runs; after cerrarBD or any alert method it still points at a closed
     * database.
     */
    private SQLiteDatabase bd;

    /**
     * Building the helper does not touch the file; the database is created or opened only by
     * getWritableDatabase.
     */
    public BDAdapter(Context context) {
        bdHelper = new BDHelper(context);
    }

    public void abrirBD() {
        // The first call creates infogarden.db, which runs BDHelper.onCreate and fills the plants
        // table.
        bd = bdHelper.getWritableDatabase();
    }

    public void cerrarBD() {
        bdHelper.close();
    }

//-------------------------------------------------------------------------------------------

    //Plantas: requieren haber llamado antes a abrirBD

    public Cursor obtenerPlantas() {
        // COLUMNAS_PLANTAS has 14 names, so this array has 16 slots: _id at index 0, nombre to
        // nombre_comun at 1 to 14, and favorita at 15.
        String[] columnas = new String[COLUMNAS_PLANTAS.length + 2];
        columnas[0] = "_id";
        System.arraycopy(COLUMNAS_PLANTAS, 0, columnas, 1, COLUMNAS_PLANTAS.length);
        columnas[columnas.length - 1] = "favorita";
        // With no selection and no order, every plant row is returned in the order SQLite gives;
        // the caller owns the cursor and must close it.
        return bd.query(TABLA_PLANTAS, columnas, null, null, null, null, null);
    }

    public void addFavorita(int nombreRecurso) {
        marcarFavorita(nombreRecurso, 1);
    }

    public void delFavorita(int nombreRecurso) {
        marcarFavorita(nombreRecurso, 0);
    }

    private void marcarFavorita(int nombreRecurso, int favorita) {
        ContentValues valores = new ContentValues();
        valores.put("favorita", favorita);
        // The resource id is passed as text, and the INTEGER affinity of nombre makes SQLite
        // compare it as a number; if no row matches, nothing changes.
        bd.update(TABLA_PLANTAS, valores, "nombre = ?", new String[]{String.valueOf(nombreRecurso)});
    }

//-------------------------------------------------------------------------------------------

    //Alertas: cada metodo abre la base de datos por si mismo y la cierra al acabar

    public List<Alerta> getAlertas() {
        abrirBD();
        List<Alerta> alertas = new ArrayList<>();
        // Ordered by codigo ascending; an empty table yields an empty list, not null.
        Cursor c = bd.query(TABLA_ALERTAS, null, null, null, null, null, "codigo");
        while (c.moveToNext())
            alertas.add(leerAlerta(c));
        c.close();
        // Closing the helper also closes bd, so callers relying on bd must call abrirBD again
        // afterwards.
        bdHelper.close();
        return alertas;
    }

    /**
     * Devuelve null si no existe ninguna alerta con ese codigo.
     */
    public Alerta getAlerta(int codigo) {
        abrirBD();
        Alerta alerta = null;
        // codigo is the primary key, so at most one row comes back and moveToFirst fails only when
        // there is none.
        Cursor c = bd.query(TABLA_ALERTAS, null, "codigo = ?", new String[]{String.valueOf(codigo)}, null, null, null);
        if (c.moveToFirst())
            alerta = leerAlerta(c);
        c.close();
        bdHelper.close();
        return alerta;
    }

    public void addAlerta(Alerta alerta) {
        abrirBD();
        ContentValues valores = new ContentValues();
        valores.put("codigo", alerta.getCodigo());
        valores.put("tipoAlerta", alerta.getTipoAlerta());
        valores.put("periodoAlertaText", alerta.getPeriodoAlertaText());
        valores.put("periodoAlerta", alerta.getPeriodoAlerta());
        valores.put("fechaAlerta", alerta.getFechaAlerta());
        valores.put("horaAlerta", alerta.getHoraAlerta());
        valores.put("minutoAlerta", alerta.getMinutoAlerta());
        valores.put("tituloAlerta", alerta.getTituloAlerta());
        valores.put("textoAlerta", alerta.getTextoAlerta());
        valores.put("timeMillisAlerta", alerta.getTimeMillisAlerta());
        valores.put("diasPeriodoPersonalizado", alerta.getDiasPeriodoPersonalizado());
        valores.put("caducada", alerta.getCaducada());
        // insertOrThrow throws SQLException on failure, for example when codigo already exists and
        // breaks the primary key.
        bd.insertOrThrow(TABLA_ALERTAS, null, valores);
        bdHelper.close();
    }

    public void delAlerta(int codigo) {
        abrirBD();
        // A codigo that matches no row deletes nothing and raises no error.
        bd.delete(TABLA_ALERTAS, "codigo = ?", new String[]{String.valueOf(codigo)});
        bdHelper.close();
    }

    /**
     * Marca la alerta como caducada (caducada = 1).
     */
    public void updateAlerta(int codigo) {
        abrirBD();
        ContentValues valores = new ContentValues();
        valores.put("caducada", 1);
        bd.update(TABLA_ALERTAS, valores, "codigo = ?", new String[]{String.valueOf(codigo)});
        bdHelper.close();
    }

    private Alerta leerAlerta(Cursor c) {
        // Reads the row the cursor currently points at, looking each column up by name;
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. The
        // constructor takes eleven values, and caducada is set separately afterwards.
        Alerta alerta = new Alerta(c.getInt(c.getColumnIndexOrThrow("codigo")),
                c.getString(c.getColumnIndexOrThrow("tipoAlerta")),
                c.getString(c.getColumnIndexOrThrow("periodoAlertaText")),
                c.getInt(c.getColumnIndexOrThrow("periodoAlerta")),
                c.getString(c.getColumnIndexOrThrow("fechaAlerta")),
                c.getString(c.getColumnIndexOrThrow("horaAlerta")),
                c.getString(c.getColumnIndexOrThrow("minutoAlerta")),
                c.getString(c.getColumnIndexOrThrow("tituloAlerta")),
                c.getString(c.getColumnIndexOrThrow("textoAlerta")),
                c.getLong(c.getColumnIndexOrThrow("timeMillisAlerta")),
                c.getInt(c.getColumnIndexOrThrow("diasPeriodoPersonalizado")));
        alerta.setCaducada(c.getInt(c.getColumnIndexOrThrow("caducada")));
        return alerta;
    }

//-------------------------------------------------------------------------------------------

    //Crea las tablas y escribe las plantas con los ids de sus recursos

    private static class BDHelper extends SQLiteOpenHelper {

        BDHelper(Context context) {
            super(context, NOMBRE_BD, null, VERSION_BD);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // For example the SQL begins "CREATE TABLE plantas (_id INTEGER PRIMARY KEY
            // AUTOINCREMENT, nombre INTEGER NOT NULL, ..." and ends "nombre_comun INTEGER NOT
            // NULL, favorita INTEGER NOT NULL DEFAULT 0)".
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLA_PLANTAS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String columna : COLUMNAS_PLANTAS)
                sql.append(", ").append(columna).append(" INTEGER NOT NULL");
            sql.append(", favorita INTEGER NOT NULL DEFAULT 0)");
            db.execSQL(sql.toString());

            // codigo has no AUTOINCREMENT, so addAlerta must supply it; caducada defaults to 0,
            // and the other columns accept null.
            db.execSQL("CREATE TABLE " + TABLA_ALERTAS + " (codigo INTEGER PRIMARY KEY, tipoAlerta TEXT, "
                    + "periodoAlertaText TEXT, periodoAlerta INTEGER, fechaAlerta TEXT, horaAlerta TEXT, "
                    + "minutoAlerta TEXT, tituloAlerta TEXT, textoAlerta TEXT, timeMillisAlerta INTEGER, "
                    + "diasPeriodoPersonalizado INTEGER, caducada INTEGER NOT NULL DEFAULT 0)");

            // Each row of PLANTAS must hold at least 14 ids, with planta[i] going to
            // COLUMNAS_PLANTAS[i]; a shorter row throws ArrayIndexOutOfBoundsException. favorita
            // is left to its default of 0, and insert returns -1 on failure instead of throwing.
            for (int[] planta : PLANTAS) {
                ContentValues valores = new ContentValues();
                for (int i = 0; i < COLUMNAS_PLANTAS.length; i++)
                    valores.put(COLUMNAS_PLANTAS[i], planta[i]);
                db.insert(TABLA_PLANTAS, null, valores);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
            // Solo existe la version 1
        }
    }
}
