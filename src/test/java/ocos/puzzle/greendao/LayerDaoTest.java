/*
 * Tests the greenDAO entities Question and Layer over a database opened the way DatabaseActivity
 * opens it. Each test gets a new session from open(), inserts rows, then clears the session cache
 * so later reads come from the database. The tests check a query by questionId, the toString
 * format, update, refresh, delete and the layer relation on an inserted Layer, and that a Layer
 * never inserted throws DaoException.
 */
package ocos.puzzle.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.DatabaseConfig;
import app.ads.DatabaseSpec;
import app.ads.DbOpenHelper;

@RunWith(RobolectricTestRunner.class)
public class LayerDaoTest {
    private DaoSession session;

    @Before
    public void open() {
        // The database as DatabaseActivity opens it; its script is a hidden asset, so it starts empty.
        DatabaseSpec config = new DatabaseSpec(DatabaseConfig.DB_NAME, DatabaseConfig.SCRIPT_PATH, 1001);
        // Name, script path and version 1001 as the activity uses them, with no cursor factory.
        session = new DaoMaster(new DbOpenHelper(RuntimeEnvironment.getApplication(), config, null)
                .getWritableDatabase()).newSession();
    }

    @Test
    public void layersRoundTripByQuestion() {
        // insert returns the new row id, used below as the questionId.
        long q = session.getQuestionDao().insert(new Question());
        long other = session.getQuestionDao().insert(new Question());
        session.getLayerDao().insert(new Layer(null, "star", 40, 20, 200, 100, 3, 2, q));
        session.getLayerDao().insert(new Layer(null, "moon", 1, 1, 1, 1, 1, 1, other));
        // Clears the identity scope so the query builds new objects from the rows.
        session.clear();

        List<Layer> rows = session.getLayerDao().queryBuilder()
                .where(LayerDao.Properties.QuestionId.eq(q)).list();
        assertEquals(1, rows.size());
        assertEquals("Layer{id=" + rows.get(0).getId() + ", name='star', x=40, y=20, w=200, h=100, order=3, group=2, questionId=" + q + "}",
                rows.get(0).toString());
    }

    @Test
    public void attachedLayerUpdatesRefreshesAndDeletes() {
        Layer target = new Layer(null, "target", 0, 0, 1, 1, 1, 1, 0);
        session.getLayerDao().insert(target);
        Layer layer = new Layer(null, "star", 5, 6, 7, 8, 1, 1, target.getId());
        session.getLayerDao().insert(layer);
        // getLayer resolves the relation through questionId, here the target's id.
        assertEquals(target, layer.getLayer());

        layer.setX(70);
        layer.update();
        layer.setX(1);
        // Reloads from the database, so the unsaved 1 is replaced by the stored 70.
        layer.refresh();
        assertEquals(70, layer.getX());

        layer.setLayer(layer);
        // setLayer copies the given layer's id into questionId.
        assertEquals((long) layer.getId(), layer.getQuestionId());
        layer.delete();
        session.clear();
        assertNull(session.getLayerDao().load(layer.getId()));
    }

    @Test
    public void detachedLayerIsRefused() {
        Layer layer = new Layer(null, "star", 5, 6, 7, 8, 1, 1, 1);
        // A Layer that was never inserted has no session, so each of these calls throws.
        assertThrows(DaoException.class, layer::update);
        assertThrows(DaoException.class, layer::refresh);
        assertThrows(DaoException.class, layer::delete);
        assertThrows(DaoException.class, layer::getLayer);
        assertThrows(DaoException.class, () -> layer.setLayer(null));
    }
}
