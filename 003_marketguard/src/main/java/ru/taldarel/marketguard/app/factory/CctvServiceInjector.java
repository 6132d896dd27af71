/*
 * Bean factory post-processor that puts a camera manipulator and a subtitles formatter, built in
 * code, into a Spring bean factory as singletons named cameraManipulator and subtitlesFormatter,
 * so beans defined in XML can refer to them by those names. ConfigurationCell adds one to each
 * channel context before refreshing it.
 */
package ru.taldarel.marketguard.app.factory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

import ru.taldarel.marketguard.cctv.CameraManipulator;
import ru.taldarel.marketguard.cctv.SubtitlesFormatter;

public class CctvServiceInjector implements BeanFactoryPostProcessor {

    private CameraManipulator cameraManipulator;
    private SubtitlesFormatter formatter;

    public CctvServiceInjector(CameraManipulator cameraManipulator, SubtitlesFormatter formatter) {
        this.cameraManipulator = cameraManipulator;
        this.formatter = formatter;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {
        configurableListableBeanFactory.registerSingleton("cameraManipulator", cameraManipulator);
        configurableListableBeanFactory.registerSingleton("subtitlesFormatter", formatter);
    }
}
