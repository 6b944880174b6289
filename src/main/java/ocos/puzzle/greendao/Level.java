/*
 * Holds only a nullable id, which LevelDao binds, reads back and fills in after an insert.
 */
package ocos.puzzle.greendao;

/**
 * Entity mapped to table "LEVEL".
 */
public class Level {

    private Long id;

    public Level() {
    }

    public Level(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
