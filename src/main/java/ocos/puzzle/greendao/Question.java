/*
 * Carries only a nullable id, which QuestionDao binds, reads back and sets after each insert.
 */
package ocos.puzzle.greendao;

/**
 * Entity mapped to table "QUESTION".
 */
public class Question {

    private Long id;

    public Question() {
    }

    public Question(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
