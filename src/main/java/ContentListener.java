import java.util.Vector;

public interface ContentListener {

    /**
     * Element 0 is the banner Image and element 1 the URL that the banner opens.
     */
    void setContent(Vector contentVector);
}
