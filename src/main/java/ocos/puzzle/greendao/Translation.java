/*
 * Carries a single nullable id, which TranslationDao binds, reads back and sets after an insert.
 */
package ocos.puzzle.greendao;

/**
 * Entity mapped to table "TRANSLATION".
 */
public class Translation {

    private Long id;

    public Translation() {
    }

    public Translation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
