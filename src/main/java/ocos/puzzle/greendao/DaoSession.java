/*
 * Holds the four greenDAO DAOs for one session created by DaoMaster.newSession. The constructor
 * copies each registered DaoConfig so that its identity scope belongs to this session alone,
 * builds each DAO on that copy, and registers the DAO under its entity class for the generic
 * session methods. clear empties all four identity caches without touching the database.
 */
package ocos.puzzle.greendao;

import org.greenrobot.greendao.database.Database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig levelDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig translationDaoConfig;
    private final DaoConfig layerDaoConfig;

    private final LevelDao levelDao;
    private final QuestionDao questionDao;
    private final TranslationDao translationDao;
    private final LayerDao layerDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Copying the shared config lets initIdentityScope attach a scope of the given type to
        // this session alone; the map must contain every DAO class that DaoMaster registered.
        levelDaoConfig = new DaoConfig(daoConfigMap.get(LevelDao.class));
        levelDaoConfig.initIdentityScope(type);

        questionDaoConfig = new DaoConfig(daoConfigMap.get(QuestionDao.class));
        questionDaoConfig.initIdentityScope(type);

        translationDaoConfig = new DaoConfig(daoConfigMap.get(TranslationDao.class));
        translationDaoConfig.initIdentityScope(type);

        layerDaoConfig = new DaoConfig(daoConfigMap.get(LayerDao.class));
        layerDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // identity scope from the config it receives.
        levelDao = new LevelDao(levelDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        translationDao = new TranslationDao(translationDaoConfig, this);
        layerDao = new LayerDao(layerDaoConfig, this);

        // Keys are entity classes, so session-level insert, load or delete of a Layer is routed to
        // layerDao.
        registerDao(Level.class, levelDao);
        registerDao(Question.class, questionDao);
        registerDao(Translation.class, translationDao);
        registerDao(Layer.class, layerDao);
    }
    
    /**
     * Only the caches are emptied; entities already handed out stay usable, and a later load reads
     * fresh objects from the database.
     */
    public void clear() {
        levelDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        translationDaoConfig.clearIdentityScope();
        layerDaoConfig.clearIdentityScope();
    }

    public LayerDao getLayerDao() {
        return layerDao;
    }

    public LevelDao getLevelDao() {
        return levelDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public TranslationDao getTranslationDao() {
        return translationDao;
    }

}
