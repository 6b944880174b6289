/*
 * greenDAO entity holding a name, the integer fields x, y, w, h, order and group, and a questionId
 * link. __setDaoSession attaches it to a session so that delete, update and refresh can forward to
 * LayerDao and getLayer can load the related row. That relation is keyed by questionId but loads
 * through LayerDao, so getLayer returns the Layer whose id equals questionId, cached until
 * questionId changes.
 */
package ocos.puzzle.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class Layer {
    private Long id;
    private String name;
    private int x;
    private int y;
    private int w;
    private int h;
    private int order;
    private int group;
    private long questionId;
    /**
     * Key the cached layer was loaded for; null means getLayer has resolved nothing yet, so its
     * first call always queries.
     */
    private Long layer__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LayerDao myDao;

    /**
     * Result cached by getLayer; it is null when no Layer row has an id equal to questionId.
     */
    private Layer layer;

    public Layer() {
    }

    public Layer(Long id) {
        this.id = id;
    }

    public Layer(Long id, String name, int x, int y, int w, int h, int order, int group, long questionId) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.order = order;
        this.group = group;
        this.questionId = questionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getLayerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /** To-one relationship, reloaded whenever questionId changes. */
    public Layer getLayer() {
        // Example: with questionId 7 and layer__resolvedKey 7 the cached layer is returned without
        // a query; after setQuestionId(9) the keys differ and LayerDao loads id 9.
        long __key = this.questionId;
        if (layer__resolvedKey == null || !layer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LayerDao targetDao = daoSession.getLayerDao();
            Layer layerNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cache fields are assigned together, as
            // in setLayer.
            synchronized (this) {
                layer = layerNew;
            	layer__resolvedKey = __key;
            }
        }
        return layer;
    }

    public void setLayer(Layer layer) {
        // Null is rejected because questionId is a primitive long and cannot represent a missing
        // target.
        if (layer == null) {
            throw new DaoException("To-one property 'questionId' has not-null constraint; cannot set to-one to null");
        }    
        synchronized (this) {
            this.layer = layer;
            // getId() is unboxed here, so a target without an id throws NullPointerException; the
            // target must be stored before it is linked.
            questionId = layer.getId();
            // Marking the key as resolved lets the next getLayer return this object without a
            // database load.
            layer__resolvedKey = questionId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity made with a constructor stays
        // detached until greenDAO attaches it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every column field of this object back to the row with the same id.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the columns from the database, overwriting any unsaved changes in this object.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Prints only the column fields; the session and the cached layer are left out, so
        // printing never follows the relation.
        return new StringBuilder()
                .append("Layer{id=").append(id)
                .append(", name='").append(name).append('\'')
                .append(", x=").append(x)
                .append(", y=").append(y)
                .append(", w=").append(w)
                .append(", h=").append(h)
                .append(", order=").append(order)
                .append(", group=").append(group)
                .append(", questionId=").append(questionId)
                .append('}').toString();
    }
}
