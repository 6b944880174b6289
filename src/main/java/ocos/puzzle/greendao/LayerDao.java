/*
 * Maps Layer objects to rows of the nine-column LAYER table for greenDAO's AbstractDao.
 * createTable and dropTable issue the schema statements. The two bindValues overloads write an
 * entity's fields into a prepared statement, and the two readEntity methods read a row back from a
 * cursor; all of them use one column order, from _id at position 0 to QUESTION_ID at 8. The key
 * methods tie the _id column to the entity's id, and after an insert the new row id is copied into
 * the entity. attachEntity hands the session given to the two-argument constructor to each entity
 * it attaches.
 */
package ocos.puzzle.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAYER".
 */
public class LayerDao extends AbstractDao<Layer, Long> {

    public static final String TABLENAME = "LAYER";

    /**
     * Properties of entity Layer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the column's position: bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal, so QuestionId (8) is bound at 9 and read at
         * offset + 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property X = new Property(2, int.class, "x", false, "X");
        public final static Property Y = new Property(3, int.class, "y", false, "Y");
        public final static Property W = new Property(4, int.class, "w", false, "W");
        public final static Property H = new Property(5, int.class, "h", false, "H");
        public final static Property Order = new Property(6, int.class, "order", false, "ORDER");
        public final static Property Group = new Property(7, int.class, "group", false, "GROUP");
        public final static Property QuestionId = new Property(8, long.class, "questionId", false, "QUESTION_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public LayerDao(DaoConfig config) {
        super(config);
    }

    public LayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted because ORDER and GROUP are SQL keywords and would not parse
        // bare. Only _id and NAME may hold NULL, matching the object-typed fields. In SQLite an
        // INTEGER PRIMARY KEY column is the row id, so an insert without an id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"LAYER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"X\" INTEGER NOT NULL ," + // 2: x
                "\"Y\" INTEGER NOT NULL ," + // 3: y
                "\"W\" INTEGER NOT NULL ," + // 4: w
                "\"H\" INTEGER NOT NULL ," + // 5: h
                "\"ORDER\" INTEGER NOT NULL ," + // 6: order
                "\"GROUP\" INTEGER NOT NULL ," + // 7: group
                "\"QUESTION_ID\" INTEGER NOT NULL );"); // 8: questionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Layer entity) {
        // Clearing first matters when the statement is reused: a null id or name then leaves its
        // slot unbound, which SQLite treats as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getX());
        stmt.bindLong(4, entity.getY());
        stmt.bindLong(5, entity.getW());
        stmt.bindLong(6, entity.getH());
        stmt.bindLong(7, entity.getOrder());
        stmt.bindLong(8, entity.getGroup());
        stmt.bindLong(9, entity.getQuestionId());
    }

    /**
     * Same bindings as the DatabaseStatement overload above; the two must list the same fields at
     * the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Layer entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getX());
        stmt.bindLong(4, entity.getY());
        stmt.bindLong(5, entity.getW());
        stmt.bindLong(6, entity.getH());
        stmt.bindLong(7, entity.getOrder());
        stmt.bindLong(8, entity.getGroup());
        stmt.bindLong(9, entity.getQuestionId());
    }

    @Override
    protected final void attachEntity(Layer entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Layer readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, so adding a column means changing this
        // call, the bindings and Properties together.
        Layer entity = new Layer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // x
            cursor.getInt(offset + 3), // y
            cursor.getInt(offset + 4), // w
            cursor.getInt(offset + 5), // h
            cursor.getInt(offset + 6), // order
            cursor.getInt(offset + 7), // group
            cursor.getLong(offset + 8) // questionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Layer entity, int offset) {
        // Overwrites every field of an existing object in place, including setting the id to null
        // when the row's id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setX(cursor.getInt(offset + 2));
        entity.setY(cursor.getInt(offset + 3));
        entity.setW(cursor.getInt(offset + 4));
        entity.setH(cursor.getInt(offset + 5));
        entity.setOrder(cursor.getInt(offset + 6));
        entity.setGroup(cursor.getInt(offset + 7));
        entity.setQuestionId(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Layer entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it into the entity lets a later update
        // find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Layer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Layer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
