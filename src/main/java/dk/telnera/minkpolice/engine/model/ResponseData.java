/*
 * Carries the outcome of one server call: the HTTP status, an error text, the raw JSON body and a
 * parsed result. The result is held as a plain Object, so readers must cast it to the model they
 * expect.
 */
package dk.telnera.minkpolice.engine.model;

public class ResponseData {
    private int httpResult;
    private String errorText;
    private String outputJson;
    private Object object;

    public ResponseData() {
    }

    /**
     * The no-argument constructor leaves httpResult at 0.
     */
    public ResponseData(int httpResult) {
        this.httpResult = httpResult;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getHttpResult() {
        return httpResult;
    }

    public Object getObject() {
        return object;
    }

    public String getOutputJson() {
        return outputJson;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setHttpResult(int httpResult) {
        this.httpResult = httpResult;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOutputJson(String outputJson) {
        this.outputJson = outputJson;
    }
}
