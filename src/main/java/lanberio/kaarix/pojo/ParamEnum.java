package lanberio.kaarix.pojo;

public interface ParamEnum<I, S> {
    ParamEnum setValue(I i, S s);

    I getCode();

    S getTitle();

    String getName();
}
