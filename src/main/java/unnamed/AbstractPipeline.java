/*
 * Base class for a pipeline stage that keeps an int state, a buffer and a source object. Session
 * creation and the attach, create, resume, pause, destroy and detach callbacks, each given
 * PipelineData, are left to subclasses.
 */
package unnamed;

public abstract class AbstractPipeline {
    public int state;

    public final Object buffer;

    public final Object source;

    /**
     * Starts at state 0 with a new SourceBuffer as the buffer.
     */
    public AbstractPipeline(PipelineSource source) {
        state = 0;
        buffer = new SourceBuffer();
        this.source = source;
    }

    /**
     * Takes the state as given; source and buffer then hold the two strings passed in.
     */
    public AbstractPipeline(String sourceAndOpFlags, int state, String operationPipeline) {
        this.state = state;
        source = sourceAndOpFlags;
        buffer = operationPipeline;
    }

    public abstract StageResult createSession(PipelineData data);

    public abstract void onAttach(PipelineData data);

    public abstract void onResume(PipelineData data);

    public abstract void onCreate(PipelineData data);

    public abstract void onPause(PipelineData data);

    public abstract void onDestroy(PipelineData data);

    public abstract void onDetach(PipelineData data);
}
